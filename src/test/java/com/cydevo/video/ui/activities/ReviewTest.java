/*
 * Tests the review screens that follow recording: Review2Activity cuts the user's part out of the
 * recording and joins it with the template's intro and end, while the older ReviewActivity shows
 * the template's colour and wallpaper and plays a preview. Setup loads templates from the
 * backend's "sync" function and copies the seed template video and a committed recording into
 * emulated storage. The export starts when the user's video is prepared, which exporting()
 * triggers by hand. The tests then check progress texts, the cut and exported files by their video
 * track lengths, and what post, reshoot and close do with those files.
 */
package com.cydevo.video.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.cydevo.messenger.R;
import com.cydevo.video.Backend;
import com.cydevo.video.core.CydevoApp;
import com.parse.ParseCloud;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mp4parser.muxer.Track;
import org.mp4parser.muxer.container.mp4.MovieCreator;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ReviewTest {

    /**
     * Path of the template video as the recorder downloads it.
     */
    String template;
    String recording;
    /**
     * Public Pictures folder the exported video is written to.
     */
    File exports;
    /**
     * The user's part cut from the recording, kept in the app's cache.
     */
    File cut;

    @Before
    public void setUp() throws Exception {
        CydevoApp.getInstance().init(RuntimeEnvironment.getApplication());
        CydevoApp.getInstance().setTemplates((HashMap) ParseCloud.callFunction("sync", new HashMap<>()));
        // what the recorder leaves: the downloaded template video and the camera's recording
        File videos = new File(Environment.getExternalStorageDirectory(), "cydevo/videos");
        videos.mkdirs();
        template = new File(videos, "sunrise.mp4").getPath();
        Files.copy(Paths.get("stubs/backend/seed/sunrise.mp4"), Paths.get(template));
        recording = new File(Environment.getExternalStorageDirectory(), "recording.mp4").getPath();
        // the committed MP4 that stands for the camera's recording: 3 s, encoded like the templates
        Files.copy(getClass().getResourceAsStream("/recording.mp4"), Paths.get(recording));
        exports = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Cydevo");
        cut = new File(RuntimeEnvironment.getApplication().getCacheDir(), "sunrise_cut.mp4");
    }

    /** Seconds of the file's video track, from its samples. */
    static double videoSeconds(String path) throws Exception {
        for (Track track : MovieCreator.build(path).getTracks()) {
            // Only the track with handler "vide" counts; its duration in timescale units divided
            // by the timescale gives seconds, for example 2400 units at 3000 a second is 0.8 s.
            if (track.getHandler().equals("vide")) {
                return (double) track.getDuration() / track.getTrackMetaData().getTimescale();
            }
        }
        // A file with no video track fails the test with its path.
        throw new AssertionError("no video in " + path);
    }

    /** The recorder's extras: the user's part is 0.4 s long, 1.4 s into the recording. */
    Intent extras() {
        // The extras the recorder hands over, with the wallpaper read from the app's loaded
        // template.
        return new Intent().putExtra("templateId", "sunrise").putExtra("localMovieURL", recording)
                .putExtra("bgColor", "#FF8800").putExtra("isFront", "1").putExtra("is480", false)
                .putExtra("wallpaperURL", CydevoApp.getInstance().getTemplate("sunrise").getFinalWallpaper())
                .putExtra("usersVideoDuration", 400L).putExtra("userPartDiffFromTheStart", 1400L)
                .putExtra("recorderInitTime", 0L);
    }

    Review2Activity open() {
        return Robolectric.buildActivity(Review2Activity.class, extras()).setup().get();
    }

    /** The review once the host has prepared the user's video, which starts the export. */
    Review2Activity exporting() {
        Review2Activity review = open();
        // The prepared listener is called directly with a null player to start the export.
        shadowOf(review.userVideo).getOnPreparedListener().onPrepared(null);
        return review;
    }

    /**
     * Checks that the review reopened the recorder for the same template and finished itself.
     */
    static void reopensTheRecorder(Activity review) {
        Intent next = shadowOf(review).getNextStartedActivity();
        assertEquals(Recorder2Activity.class.getName(), next.getComponent().getClassName());
        assertEquals("sunrise", next.getStringExtra("templateId"));
        assertTrue(review.isFinishing());
    }

    @Test
    public void exportsOffTheUiThreadThenPostPublishes() throws Exception {
        Review2Activity review = open();
        List<String> texts = RecorderTest.texts(review.percentText);
        shadowOf(review.userVideo).getOnPreparedListener().onPrepared(null);
        // Polls up to 200 times at 100 ms, 20 s in all, for exportProgress to reach 100, without
        // running the main looper.
        for (int i = 0; i < 200 && review.exportProgress != 100; i++) {
            Thread.sleep(100);
        }
        // finished while the UI thread did not run: the screen learns of it only now
        assertTrue(texts.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        // Idling now delivers the queued progress texts in order.
        assertEquals(Arrays.asList("10%", "40%", "70%"), texts);
        assertEquals(cut.getPath(), shadowOf(review.userVideo).getVideoPath());
        assertEquals(View.VISIBLE, review.playPreviewButton.getVisibility());

        review.findViewById(R.id.btnPost).performClick();
        assertTrue(review.isFinishing() && CydevoApp.getInstance().isVideoReady());
        String output = CydevoApp.getInstance().getShareVideoPath();
        assertEquals(exports.getPath(), new File(output).getParent());
        // Parts start at the key frame at or before their start (one a second): the user's part
        // 1.4-1.8 s at 1 s. The intro runs to 1:0 (1 s), the end from 3:0 (3 s) to 4 s.
        assertEquals(0.8, videoSeconds(cut.getPath()), 0.01);
        // Intro 1 s, cut 0.8 s and end 1 s give 2.8 s.
        assertEquals(1.0 + 0.8 + 1.0, videoSeconds(output), 0.01);
    }

    @Test
    public void postBeforeTheExportEndsLocksTheControlsThenPublishes() {
        Review2Activity review = exporting();
        review.findViewById(R.id.btnPost).performClick();
        // Post and close both lock while the export runs, and the percentage shows instead.
        assertFalse(review.findViewById(R.id.btnPost).isClickable() || review.findViewById(R.id.btnCloseReview).isClickable());
        assertTrue(review.percentText.getVisibility() == View.VISIBLE && !review.isFinishing());

        // The pending post completes by itself once the export ends, finishing the screen.
        Backend.idleUntil(review::isFinishing);
        File output = new File(CydevoApp.getInstance().getShareVideoPath());
        assertTrue(output.exists() && output.getParentFile().equals(exports));
    }

    @Test
    public void playRunsIntroUserPartAndEndThenShowsPlayAgain() {
        Review2Activity review = open();
        // A 1000 ms user video, so the user's part ends at 1000.
        shadowOf(review.userVideo).setDuration(1000);
        review.playPreviewButton.performClick();
        assertEquals(View.GONE, review.playPreviewButton.getVisibility());
        // the host's video views keep their position until it moves them
        review.previewVideo.seekTo(900);
        Backend.idleUntil(review.userVideo::isPlaying);
        // At 1000 the preview hides and moves to the end part at 3000, that is 3:0.
        review.previewVideo.seekTo(1000);
        Backend.idleUntil(() -> review.previewVideo.getVisibility() == View.INVISIBLE);
        assertEquals(3000, review.previewVideo.getCurrentPosition());
        // Near its end, the user's video hands back to the preview for the end part.
        review.userVideo.seekTo(900);
        Backend.idleUntil(review.previewVideo::isPlaying);
        // Completion listeners are called by hand: the user's ending hides its view, and the
        // preview's ending shows play again and rewinds to 0.
        shadowOf(review.userVideo).getOnCompletionListener().onCompletion(null);
        assertEquals(View.INVISIBLE, review.userVideo.getVisibility());
        shadowOf(review.previewVideo).getOnCompletionListener().onCompletion(null);
        assertTrue(review.playPreviewButton.getVisibility() == View.VISIBLE && review.previewVideo.getCurrentPosition() == 0);
    }

    @Test
    public void reshootDuringTheExportCancelsItAndCloseAfterItDeletesItsFiles() throws Exception {
        Review2Activity review = exporting();
        review.findViewById(R.id.btnReshootText).performClick();
        reopensTheRecorder(review);
        // Gives the cancelled export a second to stop and remove what it wrote.
        Thread.sleep(1000);
        assertTrue(exports.list().length == 0 && !cut.exists());

        Review2Activity closed = exporting();
        // A finished export leaves one exported file and the cut, and close deletes both.
        Backend.idleUntil(() -> closed.exportProgress == 100);
        assertTrue(exports.list().length == 1 && cut.exists());
        closed.findViewById(R.id.btnCloseReview).performClick();
        assertTrue(closed.isFinishing());
        assertTrue(exports.list().length == 0 && !cut.exists());
    }

    @Test
    public void theOlderReviewShowsColorAndWallpaperAndPlaysThePreview() {
        // Durations for the older screen's MediaPlayers: 4 s for the template, 1 s for the
        // recording.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(template), new ShadowMediaPlayer.MediaInfo(4000, 0));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(recording), new ShadowMediaPlayer.MediaInfo(1000, 0));
        ActivityController<ReviewActivity> screen = Robolectric.buildActivity(ReviewActivity.class, extras()).setup();
        ReviewActivity review = screen.get();
        assertEquals(Color.parseColor("#FF8800"),
                ((ColorDrawable) review.findViewById(R.id.reviewLayout).getBackground()).getColor());
        ImageView wallpaper = review.findViewById(R.id.previewWallpaper);
        Backend.idleUntil(() -> wallpaper.getDrawable() != null);

        // The surfaces are created by hand, then again after the screen is paused, stopped and
        // resumed, so the players must work after a return.
        review.surfaceCreated(review.previewSurface.getHolder());
        review.surfaceCreated(review.userSurface.getHolder());
        screen.pause().stop().restart().start().resume(); // the user leaves and returns
        review.surfaceCreated(review.previewSurface.getHolder());
        review.surfaceCreated(review.userSurface.getHolder());
        // the host's player rejects what a device's rejects
        shadowOf(review.previewPlayer).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT);
        review.findViewById(R.id.btnPlayPreview).performClick();
        Backend.idleUntil(() -> review.previewSurface.getVisibility() == View.INVISIBLE);
        Backend.idleUntil(() -> review.userSurface.getVisibility() == View.GONE && review.previewPlayer.isPlaying());
        // The preview jumps to the end part at 3000 ms.
        assertTrue(review.previewPlayer.getCurrentPosition() >= 3000);
        Backend.idleUntil(() -> review.userSurface.getVisibility() == View.VISIBLE);
        // After the end part, the preview is rewound and the user's surface is shown again.
        assertEquals(0, review.previewPlayer.getCurrentPosition());

        review.findViewById(R.id.btnReshootIcon).performClick();
        reopensTheRecorder(review);
        // A fresh screen whose close only finishes it.
        ReviewActivity closed = Robolectric.buildActivity(ReviewActivity.class, extras()).setup().get();
        closed.findViewById(R.id.btnCloseReview).performClick();
        assertTrue(closed.isFinishing());
    }
}
