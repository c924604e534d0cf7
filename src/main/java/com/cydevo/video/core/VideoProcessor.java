package com.cydevo.video.core;

import android.content.Context;
import android.media.MediaScannerConnection;

import org.mp4parser.muxer.FileRandomAccessSourceImpl;
import org.mp4parser.muxer.Movie;
import org.mp4parser.muxer.Track;
import org.mp4parser.muxer.builder.DefaultMp4Builder;
import org.mp4parser.muxer.container.mp4.MovieCreator;
import org.mp4parser.muxer.tracks.AppendTrack;
import org.mp4parser.muxer.tracks.ChangeTimeScaleTrack;
import org.mp4parser.muxer.tracks.ClippedTrack;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

/**
 * Builds the final video on its own thread, without re-encoding: the user's part is cut out of the
 * recording and reported with onFileReady, then the template's intro (up to the template start),
 * the user's part and the template's end (from the template end on) are joined into the output.
 * All times are milliseconds. Cuts start at the video's preceding key frame, so a part can begin a
 * little earlier than asked. Nothing is re-encoded, so the joined video plays cleanly only when the
 * template and the recording are encoded alike (size, codec settings); the joined video track keeps
 * the template's orientation.
 */
public class VideoProcessor implements Runnable {

    private Context context;
    private String templatePath;
    private String userVideoPath;
    private int templateStart;
    private int templateEnd;
    private String outputPath;
    private String userCutPath;
    private int usersVideoDuration;
    private int userPartDiffFromStart;
    private ProcessCallback listener;
    /**
     * Volatile because the UI thread sets it while run reads it on the export thread.
     */
    private volatile boolean cancelled = false;
    // Set when the user posts before the export ends; Review2Activity publishes on onFinished.
    private volatile boolean postWhenFinished = false;
    // The files the movies read their samples from, closed by release.
    private final List<FileRandomAccessSourceImpl> sources = new ArrayList<FileRandomAccessSourceImpl>();

    /**
     * Starts the export. templateFileName names the user's cut in the cache folder; isFront,
     * templateTitle, recorderInitTime and is480 are not needed to cut and join.
     */
    public void setup(Context context, String templatePath, String userVideoPath, int templateStart, int templateEnd,
                      boolean isFront, String outputPath, String templateFileName, String templateTitle,
                      int usersVideoDuration, int userPartDiffFromStart, int recorderInitTime, boolean is480,
                      ProcessCallback listener) {
        this.context = context;
        this.templatePath = templatePath;
        this.userVideoPath = userVideoPath;
        this.templateStart = templateStart;
        this.templateEnd = templateEnd;
        this.outputPath = outputPath;
        // Two exports with the same templateFileName write the same cut file.
        this.userCutPath = new File(context.getCacheDir(), templateFileName + "_cut.mp4").getPath();
        this.usersVideoDuration = usersVideoDuration;
        this.userPartDiffFromStart = userPartDiffFromStart;
        this.listener = listener;
        new Thread(this).start();
    }

    @Override
    public void run() {
        try {
            Movie template = read(templatePath);
            Movie recording = read(userVideoPath);
            listener.onProgress(10);

            // With userPartDiffFromStart 1500 and usersVideoDuration 8000, the cut asks for 1500
            // to 9500 ms; the start may move back to a key frame.
            Movie userCut = clip(recording, userPartDiffFromStart, userPartDiffFromStart + usersVideoDuration);
            write(userCut, userCutPath);
            // A cancel is seen only after a write completes; the finally block then deletes both
            // files.
            if (cancelled) {
                return;
            }
            listener.onFileReady(userCutPath);
            listener.onProgress(40);

            // Long.MAX_VALUE makes firstSampleAt return the sample count, so the end part runs to
            // the last sample. templateEnd also moves back to a key frame, so the end part can
            // repeat a little from before it.
            Movie[] parts = {clip(template, 0, templateStart), userCut, clip(template, templateEnd, Long.MAX_VALUE)};
            Movie joined = new Movie();
            // Each track of the intro is continued by the tracks of the same kind (video, sound)
            // of the other parts, brought to the intro track's time scale (re-timed from their
            // first sample).
            for (Track introTrack : parts[0].getTracks()) {
                // A kind of track the intro lacks is left out of the output; a part with two
                // tracks of one kind adds both to the chain.
                List<Track> pieces = new ArrayList<Track>();
                for (Movie part : parts) {
                    for (Track track : part.getTracks()) {
                        if (track.getHandler().equals(introTrack.getHandler())) {
                            long timescale = introTrack.getTrackMetaData().getTimescale();
                            pieces.add(track.getTrackMetaData().getTimescale() == timescale ? track
                                    : new ChangeTimeScaleTrack(track, timescale, new long[]{1}));
                        }
                    }
                }
                joined.addTrack(new AppendTrack(pieces.toArray(new Track[pieces.size()])));
            }
            listener.onProgress(70);

            write(joined, outputPath);
            if (cancelled) {
                return;
            }
            // The output is in the shared Pictures folder; the scan makes it show in the gallery.
            MediaScannerConnection.scanFile(context, new String[]{outputPath}, null, null);
            // Reached only when both writes succeed without a cancel; a failed export calls no
            // callback.
            listener.onFinished();
        } catch (IOException | IndexOutOfBoundsException e) {
            // mp4parser reports a sample it cannot read (its file closed by release) as
            // IndexOutOfBoundsException.
            e.printStackTrace();
        } finally {
            // A cancelled export leaves no files behind.
            if (cancelled) {
                deleteOutput();
                deleteUserCut();
            }
        }
    }

    private Movie read(String path) throws IOException {
        // The source stays open after read returns, since the movie reads samples from it later;
        // release closes it. The stream only parses the boxes.
        FileRandomAccessSourceImpl source = new FileRandomAccessSourceImpl(new RandomAccessFile(path, "r"));
        sources.add(source);
        FileInputStream in = new FileInputStream(path);
        try {
            return MovieCreator.build(in.getChannel(), source, path);
        } finally {
            in.close();
        }
    }

    /**
     * The part of the movie from start to end (ms). The start moves back to the key frame at or
     * before it, for every track, so the sound stays in step with the picture.
     */
    private static Movie clip(Movie movie, long start, long end) {
        for (Track track : movie.getTracks()) {
            // Only tracks with sync samples move start, and each can move it back further; tracks
            // without them follow the earliest.
            if (track.getSyncSamples() != null && track.getSyncSamples().length > 0) {
                start = keyFrameTime(track, start);
            }
        }
        Movie clipped = new Movie();
        for (Track track : movie.getTracks()) {
            // The end is not moved: each track stops before its first sample at or after end.
            clipped.addTrack(new ClippedTrack(track, firstSampleAt(track, start), firstSampleAt(track, end)));
        }
        return clipped;
    }

    /**
     * The time (ms) of the last key frame that starts at or before the given time (ms).
     */
    private static long keyFrameTime(Track track, long time) {
        long[] syncSamples = track.getSyncSamples();
        long[] durations = track.getSampleDurations();
        long timescale = track.getTrackMetaData().getTimescale();
        long ticks = 0;
        long keyFrameTime = 0;
        int next = 0;
        // Example: timescale 90000, 3000-tick samples, key frames at samples 1 and 31. Sample 31
        // starts at 90000 ticks, 1000 ms, so time 1500 gives 1000 and time 900 gives 0.
        for (int i = 0; i < durations.length && ticks * 1000 / timescale <= time; i++) {
            // Sync sample numbers count from 1.
            if (next < syncSamples.length && syncSamples[next] == i + 1) {
                keyFrameTime = ticks * 1000 / timescale;
                next++;
            }
            ticks += durations[i];
        }
        return keyFrameTime;
    }

    /**
     * The index of the first sample that starts at or after the given time (ms), or the number of
     * samples when none does.
     */
    private static long firstSampleAt(Track track, long time) {
        long[] durations = track.getSampleDurations();
        long timescale = track.getTrackMetaData().getTimescale();
        long ticks = 0;
        int i = 0;
        // Example: timescale 1000, 40-tick samples, time 100: samples start at 0, 40, 80, 120, so
        // this returns 3. Time 0 returns 0.
        while (i < durations.length && ticks * 1000 / timescale < time) {
            ticks += durations[i];
            i++;
        }
        return i;
    }

    private static void write(Movie movie, String path) throws IOException {
        FileOutputStream out = new FileOutputStream(path);
        try {
            new DefaultMp4Builder().build(movie).writeContainer(out.getChannel());
        } finally {
            out.close();
        }
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    public void setPostWhenFinished(boolean postWhenFinished) {
        this.postWhenFinished = postWhenFinished;
    }

    public void deleteOutput() {
        // The delete result is ignored, so a missing file is no error.
        new File(outputPath).delete();
    }

    public void deleteUserCut() {
        new File(userCutPath).delete();
    }

    /**
     * Closes the template and recording files. A cancelled export still reading them stops with
     * an error and removes what it wrote.
     */
    public void release() {
        // The list is not cleared; a second call closes the same sources again.
        for (FileRandomAccessSourceImpl source : sources) {
            try {
                source.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
