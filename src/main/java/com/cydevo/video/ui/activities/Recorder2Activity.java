/*
 * Runs a record-over-template screen: it downloads the template's video, plays it in two players
 * on separate surfaces, and records the user with the camera through MediaRecorder between the two
 * plays. onCreate loads the template and starts the download, onProgress calls setupPlayers at
 * 100%, and the camera preview starts once the camera surface is created. A run must go through
 * startPlayback, stopPlayback, stopRecording (which calls prepareSecondMovie) and goToReview in
 * that order, because each step stores a timestamp or offset that a later one reads. The shared
 * flags started and recording decide which branch each step takes, and goToReview passes the
 * collected timings and output path to Review2Activity.
 */
package com.cydevo.video.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.CamcorderProfile;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.cydevo.messenger.R;
import com.cydevo.video.core.CydevoApp;
import com.cydevo.video.download.ProgressListener;
import com.cydevo.video.download.VideoDownloader;
import com.cydevo.video.model.Video;
import com.cydevo.video.ui.components.ProgressWheel;
import com.cydevo.video.utils.DimensionUtils;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Timer;

public class Recorder2Activity extends Activity implements MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnVideoSizeChangedListener, SurfaceHolder.Callback, ProgressListener {

    // The template to be used
    private Video template;
    /**
     * Plays the template video from position 0 up to the intro end; setupPlayers replaces it and
     * releaseAll sets it to null.
     */
    MediaPlayer introPlayer = new MediaPlayer();
    SurfaceView firstSurface = null;
    private SurfaceHolder firstHolder = null;

    // The second video player and it's views
    MediaPlayer secondPlayer = new MediaPlayer();
    private SurfaceView secondSurface = null;
    private SurfaceHolder secondHolder = null;

    // The camera's surface & holder
    private SurfaceView cameraSurface = null;
    /**
     * Its surface is the recorder's preview display, and surfaceCreated starts the camera preview
     * only for this holder.
     */
    SurfaceHolder cameraHolder = null;

    // The camera
    public Camera camera = null;

    // The recorder
    private MediaRecorder recorder = null;

    // The buttons
    private Button middleButton = null;
    private ImageButton recordButton = null;

    private ProgressBar introProgressBar;
    ProgressBar secondProgressBar;

    // The timers
    public Timer introTimer = null;
    public Timer secondTimer = null;
    /**
     * Holds the single countdown timer; cancelCountdown sets it to null so startCountdown
     * schedules on a new Timer.
     */
    private Timer countdownTimer;

    // The id of the template
    private int itemId;
    /**
     * When no templateId is passed, the template is taken by itemId as an index into the app's
     * template array.
     */
    private String templateId;

    // The cover images
    ImageView coverFirst;
    private ImageView coverSecond;

    // Flags to indicate the state of Camera Preview
    boolean frontCamera = true;
    /**
     * Set by startRecording and cleared when goToReview stops the recorder; togglePlayback uses it
     * to choose between ending the user's part and starting a run.
     */
    private boolean recording = false;
    /**
     * Set by prepareRecorder so that startRecording skips preparing again.
     */
    private boolean recorderPrepared = false;

    // Some more flags to indicate the exact state of the recording process
    boolean started = false;
    private boolean paused = false;
    /**
     * Intro length taken from the template's start value, used for the countdown and the intro
     * progress bar.
     */
    private int introDuration = 0;
    boolean introPlaying;
    /**
     * Position the second player seeks to in prepareSecondMovie, taken from the template's end
     * value.
     */
    int secondOffset = 0;

    public ImageButton switchCameraButton = null;

    public Button bottomButton = null;
    /**
     * Path of the recorded file; it is set in prepareRecorder, stays empty until then, and is
     * passed to the review screen.
     */
    private String outputPath = "";

    // The top button
    private Button topButton = null;

    // The top clock on recorder
    private Timer clockTimer = null;

    // The ticks from the top clock
    int tickCount = 0;
    String label;

    private ProgressWheel progressWheel = null;
    private ImageButton closeButton = null;
    TextView instructionText;
    private List<Camera.Size> previewSizes;
    private int previewHeight = 0;
    private int previewWidth = 0;
    /**
     * True when the chosen preview height is under 720; it selects the 480p profile instead of
     * 720p and is passed on to the review screen.
     */
    private boolean is480 = false;

    // Timing values passed on to the review screen
    private long introEndTime = 0L;
    private long recordEndTime = 0L;
    /**
     * Holds a start timestamp until stopPlayback turns it into the milliseconds elapsed up to the
     * intro end.
     */
    private long userPartOffset = 0L;
    /**
     * Milliseconds startRecording spent preparing and starting the recorder, including any retry.
     */
    private long recorderInitDuration = 0L;

    String extraInfo = "";
    int extraCount = 0;
    AudioManager audioManager = null;

    /**
     * Picks the supported size whose height is closest to w among those whose width/height ratio
     * is within 0.1 of h/w, and falls back to the closest height at any ratio. Returns null only
     * when sizes is null; an empty list also yields null.
     */
    private Camera.Size findOptimalSize(List<Camera.Size> sizes, int w, int h) {
        // Allowed difference between the aspect ratios
        final double ASPECT_TOLERANCE = 0.1;
        // Example: a 720x1280 surface gives targetRatio 1280/720 ≈ 1.78, and a 1280x720 size has
        // ratio 1.78 and height 720, so its difference is 0 and it wins.
        double targetRatio = (double) h / w;

        if (sizes == null) {
            return null;
        }

        // Try to find a size match aspect ratio and size
        Camera.Size result = null;
        double minDiff = Double.MAX_VALUE;
        for (Camera.Size size : sizes) {
            double ratio = (double) size.width / size.height;
            if (Math.abs(ratio - targetRatio) > ASPECT_TOLERANCE) continue;
            // The size's height is its short side, so it is compared against the surface width w.
            if (Math.abs(size.height - w) < minDiff) {
                result = size;
                minDiff = Math.abs(size.height - w);
            }
        }

        // If nothing found, match the size.
        if (result == null) {
            // The second pass ignores the ratio and resets minDiff, so any size can win on height
            // alone.
            minDiff = Double.MAX_VALUE;
            for (Camera.Size size : sizes) {
                if (Math.abs(size.height - w) < minDiff) {
                    result = size;
                    minDiff = Math.abs(size.height - w);
                }
            }
        }
        return result;
    }

    /**
     * Cancels any running countdown first so only one StopTimerTask runs; the new task starts at
     * once and repeats every 100 ms with the given duration.
     */
    private void startCountdown(int duration) {
        cancelCountdown();
        countdownTimer = new Timer();
        countdownTimer.schedule(new StopTimerTask(this, duration), 0, 100);
    }

    // The main function to be used on the recorder
    @SuppressWarnings("deprecation")
    private void prepareRecorder(Surface surface) throws IOException {
        // A camera already opened by initCamera is reused with its settings and is480 value; a
        // camera is opened and sized here only when none is open.
        if (camera == null) {
            // Initial setup
            if (frontCamera) {
                camera = openFrontCamera();
            } else {
                camera = openBackCamera();
            }

            Camera.Parameters params = camera.getParameters();
            camera.setDisplayOrientation(90);

            previewSizes = camera.getParameters().getSupportedPreviewSizes();

            // Set the recorder prefs and more
            Camera.Size previewSize = findOptimalSize(previewSizes, cameraSurface.getWidth(), cameraSurface.getHeight());
            com.cydevo.video.utils.Logger.log("the optimal size is: " + previewSize.height + "x" + previewSize.width);
            previewHeight = previewSize.height;
            previewWidth = previewSize.width;

            // Heights below 720 select the 480p profile further down; a 640x480 size, for example,
            // has height 480.
            if (previewSize.height < 720) {
                is480 = true;
            } else {
                is480 = false;
            }


            params.setPreviewSize(previewSize.height, previewSize.width);
            camera.setParameters(params);
        }
        // The camera must be unlocked before MediaRecorder.setCamera can take it over.
        camera.unlock();

        if (recorder == null) {
            recorder = new MediaRecorder();
        }

        recorder.setPreviewDisplay(surface);
        recorder.setCamera(camera);

        // Both sources are set before setProfile, which applies the format, encoders and frame
        // size from the chosen CamcorderProfile.
        recorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
        recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);

        if (is480) {
            recorder.setProfile(CamcorderProfile.get(CamcorderProfile.QUALITY_480P));
        } else {
            recorder.setProfile(CamcorderProfile.get(CamcorderProfile.QUALITY_720P));
        }

        // Rotation metadata for portrait output: 270 for the front camera and 90 for the back one.
        if (frontCamera) {
            recorder.setOrientationHint(270);
        } else {
            recorder.setOrientationHint(90);
        }

        // Returns null if the Pictures/Cydevo directory cannot be created, which makes getPath
        // throw.
        File videoFile = createOutputFile(2);

        outputPath = videoFile.getPath();
        recorder.setOutputFile(videoFile.getPath());
        // Only an IllegalStateException from prepare is caught; an IOException propagates to
        // startRecording, which retries once.
        try {
            recorder.prepare();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        // recording stays false until startRecording sets it after calling start.
        recording = false;
        recorderPrepared = true;
    }

    /**
     * Matches a holder by identity: 0 for the intro, 1 for the second video, 10 for the camera and
     * -1 for any other holder.
     */
    private int getHolderId(SurfaceHolder holder) {
        if (firstHolder == holder) {
            return 0;
        } else if (secondHolder == holder) {
            return 1;
        } else if (cameraHolder == holder) {
            return 10;
        } else {
            return -1;
        }
    }

    // Creates a timestamped output file: type 1 for an image, type 2 for a video
    private static File createOutputFile(int type) {
        File mediaFile = null;

        // The folder is inside the public Pictures directory on external storage.
        File storageDirectory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Cydevo");

        // Create the storage directory if it does not exist
        if (!storageDirectory.exists() && !storageDirectory.mkdirs()) {
            com.cydevo.video.utils.Logger.log("failed to create directory");
        } else {
            // Use current time for unique file names, avoid conflicts
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            // Types other than 1 and 2 return null.
            if (type == 1)
                mediaFile = new File(storageDirectory.getPath() + File.separator + "IMG_" + timeStamp + ".jpg");
            else if (type == 2)
                mediaFile = new File(storageDirectory.getPath() + File.separator + "VID_" + timeStamp + ".mp4");
        }
        return mediaFile;
    }

    // Release the recorder and the camera
    private void releaseRecorderAndCamera() {
        // Both recorder and camera must be non-null; releaseAll calls this only when recorder is
        // set.
        recorder.release();
        camera.release();
        recorder = null;
        camera = null;
    }

    private void releaseAll() {
        // The players are released first, and the references are dropped below so that later
        // checks see null.
        releaseIntroPlayers();
        if (recorder != null) {
            releaseRecorderAndCamera();
        }
        if (introPlayer != null) {
            introPlayer = null;
        }
        if (secondPlayer != null) {
            secondPlayer = null;
        }
        if (introTimer != null) {
            introTimer.cancel();
        }
        if (secondTimer != null) {
            secondTimer.cancel();
        }
        if (clockTimer != null) {
            clockTimer.cancel();
        }
    }

    /**
     * Releases both players and the camera but keeps the references; releaseAll sets the player
     * fields to null afterwards.
     */
    private void releaseIntroPlayers() {
        if (introPlayer != null) {
            introPlayer.release();
        }
        if (secondPlayer != null) {
            secondPlayer.release();
        }
        if (camera != null) {
            camera.release();
        }
    }

    /**
     * A cancelled java.util.Timer cannot schedule again, so the field is set to null and
     * startCountdown creates a new one.
     */
    final void cancelCountdown() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        countdownTimer = null;
    }

    /**
     * The MediaRecorder is not stopped here. This marks the end of the user's part and moves to
     * the second movie, and goToReview calls stop later.
     */
    final void stopRecording() {
        com.cydevo.video.utils.Logger.log("ending record..");


        try {
            instructionText.setText("");
            instructionText.setVisibility(View.GONE);

            if (clockTimer != null) {
                clockTimer.cancel();
            }

            findViewById(R.id.recording_placeholder).setBackground(null);

            // goToReview subtracts introEndTime from this to get the user's video duration.
            recordEndTime = System.currentTimeMillis();
            prepareSecondMovie();
        } catch (Exception e) {
            com.cydevo.video.utils.Logger.log("can not stop recorder..");
            e.printStackTrace();
        }


    }

    private void clearState() {
    }

    // Stop and release the media recorder
    public void stopRecorder() {
        // Acts only while recording is set. MediaRecorder.stop throws when nothing was captured;
        // that is logged and release is skipped because both calls share the try.
        if (recording && recorder != null) {
            try {
                recorder.stop();
                recorder.release();
            } catch (Exception e) {
                com.cydevo.video.utils.Logger.log("Could not stop the recorder");
                e.printStackTrace();
            }
        }
    }

    public void startIntroProgress(final MediaPlayer player, ProgressBar progressBar, final int duration) {
        // Splits duration into 100 ticks, so 5000 ms gives a tick every 50 ms. duration must be at
        // least 100, because Timer rejects a period of 0.
        int interval = duration / 100;
        introTimer = new Timer();
        introTimer.schedule(new IntroProgressTask(this, interval, progressBar, duration), 0, interval);
    }

    public void initCamera(SurfaceHolder holder) {
        if (camera == null) {
            if (frontCamera) {
                camera = openFrontCamera();
            } else {
                camera = openBackCamera();
            }
            // No camera: the open call has already finished the screen.
            if (camera == null) {
                return;
            }
        }

        Camera.Parameters params = camera.getParameters();
        // Auto white balance and a 90-degree display rotation set up a portrait preview.
        params.setWhiteBalance(Camera.Parameters.WHITE_BALANCE_AUTO);
        camera.setDisplayOrientation(90);

        previewSizes = camera.getParameters().getSupportedPreviewSizes();

        // Set the recorder prefs and other useful info to be used later
        Camera.Size previewSize = findOptimalSize(previewSizes, cameraSurface.getWidth(), cameraSurface.getHeight());
        com.cydevo.video.utils.Logger.log("the optimal size is: " + previewSize.height + "x" + previewSize.width);

        previewHeight = previewSize.height;
        previewWidth = previewSize.width;

        params.setPreviewSize(previewSize.width, previewSize.height);

        if (previewSize.height < 720) {
            is480 = true;
        } else {
            is480 = false;
        }

        camera.setParameters(params);
        // Preview failures are only logged, and the screen stays open without a preview.
        try {
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (Exception ex) {
            com.cydevo.video.utils.Logger.log("init_camera: " + ex);
        }
    }

    @Override
    public void onProgress(Integer progress) {
        // The wheel spans 360 degrees, so progress 50 sets 180; any report of 100 or more sets up
        // the players again.
        instructionText.setText(progress + "%");
        progressWheel.setVisibility(View.VISIBLE);
        progressWheel.setProgress((int) (3.6f * progress));
        if (progress >= 100) {
            setupPlayers();
        }
    }

    public void togglePlayback() {
        // While recording, a press ends the user's part. Otherwise both players are paused and
        // their bars cleared, and a run starts with started set.
        if (recording) {
            stopRecording();
        } else {
            if (introPlayer != null && introPlayer.isPlaying()) {
                introPlayer.pause();
                if (introTimer != null) {
                    introTimer.cancel();
                }
                introProgressBar.setProgress(0);
                introProgressBar.invalidate();
            }

            if (secondPlayer != null && secondPlayer.isPlaying()) {
                secondPlayer.pause();
                if (secondTimer != null) {
                    secondTimer.cancel();
                }
                secondProgressBar.setProgress(0);
                secondProgressBar.invalidate();
            }

            started = true;
            startPlayback();
        }
    }

    public void startSecondProgress(final MediaPlayer player, ProgressBar progressBar, final int duration) {
        // Same timing as the intro bar: ticks every duration/100 ms, so duration must be at least
        // 100.
        int interval = duration / 100;
        secondTimer = new Timer();
        secondTimer.schedule(new SecondProgressTask(this, progressBar, interval, duration), 0, interval);
    }

    public void prepareTemplate() {
        View coloredCover = findViewById(R.id.coloredCover);
        progressWheel.setVisibility(View.VISIBLE);
        // Record controls stay disabled until setupPlayers runs after the download.
        middleButton.setClickable(false);
        recordButton.setClickable(false);

        // The color field holds a "#RRGGBB" color. Its leading '#' is replaced by "#88", which
        // gives the cover a translucent alpha.
        if (template.getColor() != null && !template.getColor().equals("")) {
            coloredCover.setBackgroundColor(Color.parseColor("#88" + template.getColor().substring(1)));
        }

        // The downloader reports back through onProgress because this activity is its listener.
        VideoDownloader task = new VideoDownloader(this, template.getVideoFileName(), this);
        task.execute(template.getVideoUrl());
    }

    public void setupPlayers() {
        progressWheel.setVisibility(View.GONE);
        recordButton.setClickable(true);
        switchCameraButton.setClickable(true);
        bottomButton.setClickable(true);
        topButton.setClickable(true);
        middleButton.setClickable(true);
        bottomButton.setClickable(true);

        View coloredCover = findViewById(R.id.coloredCover);
        coloredCover.setVisibility(View.GONE);
        instructionText.setText("");
        try {
            // Any previous player is released before it is replaced.
            if (introPlayer != null) {
                introPlayer.release();
            }
            introPlayer = new MediaPlayer();
            File storageDirectory = Environment.getExternalStorageDirectory();
            // The path is built from the template's file name: external storage + "/cydevo/videos/"
            // + name + ".mp4".
            introPlayer.setDataSource(storageDirectory.getPath() + "/cydevo/videos/" + template.getVideoFileName() + ".mp4");
            introPlayer.setDisplay(firstHolder);
            // prepare blocks until the local file is ready, so the player can start right
            // afterwards.
            introPlayer.prepare();
            introPlayer.setOnBufferingUpdateListener(this);
            introPlayer.setOnCompletionListener(this);
            introPlayer.setOnPreparedListener(this);
            introPlayer.setOnVideoSizeChangedListener(this);
            introPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Each player has its own try, so a failure in the first is logged and the second is still
        // built.
        try {
            // Set up the second player
            if (secondPlayer != null) {
                secondPlayer.release();
            }
            secondPlayer = new MediaPlayer();
            File storageDirectory = Environment.getExternalStorageDirectory();
            secondPlayer.setDataSource(storageDirectory.getPath() + "/cydevo/videos/" + template.getVideoFileName() + ".mp4");
            secondPlayer.setDisplay(secondHolder);
            secondPlayer.prepare();
            secondPlayer.setOnBufferingUpdateListener(this);
            secondPlayer.setOnCompletionListener(this);
            secondPlayer.setOnPreparedListener(this);
            secondPlayer.setOnVideoSizeChangedListener(this);
            secondPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        } catch (Exception exc) {
            exc.printStackTrace();
        }
    }

    public void startPlayback() {
        if (started) {
            // Track the record event
            CydevoApp.getInstance().getTracker().send(new HitBuilders.EventBuilder().setCategory("Cydevo_Create").setAction("Record").setLabel(templateId).build());

            // On LG devices the offset start is taken in startRecording after the recorder starts;
            // on other devices it is taken here, before.
            if (!Build.MANUFACTURER.toLowerCase().equals("lge")) {
                userPartOffset = System.currentTimeMillis();
            }

            startRecording();
        }

        if (introTimer != null) {
            introTimer.cancel();
        }
        introProgressBar.setProgress(0);
        introProgressBar.invalidate();
        if (secondPlayer.isPlaying()) {
            secondPlayer.pause();
        }
        // The intro always plays from 0, also on a preview press that does not record.
        introPlayer.seekTo(0);
        introPlayer.start();

        introPlaying = true;

        if (started) {
            instructionText.setVisibility(View.VISIBLE);
            instructionText.setText("Playing Intro");
            secondProgressBar.setProgress(0);
            recordButton.setImageResource(R.drawable.stoprecord);
            middleButton.setClickable(false);
            recordButton.setClickable(false);
            // The bar is timed for introDuration - 100: a 5000 intro gives 4900, so a tick every
            // 49 ms.
            startIntroProgress(introPlayer, introProgressBar, introDuration - 100);
        }

        // The cast applies before the division: an introDuration of 5000 and an init time of 400
        // give 5000 - 200 = 4800. On a preview press recorderInitDuration holds 0 or the last
        // run's value.
        startCountdown(introDuration - (int) recorderInitDuration / 2);

    }

    public void stopPlayback() {
        cancelCountdown();

        // Hide the instructions
        instructionText.setVisibility(View.GONE);

        if (introPlayer.isPlaying()) {
            introPlayer.pause();
        }

        if (introTimer != null) {
            introTimer.cancel();
        }

        // Without recording the bar is reset; with recording it keeps its filled state.
        if (!started) {
            introProgressBar.setProgress(0);
            introProgressBar.invalidate();
        }
        recordButton.setImageResource(R.drawable.recordstopred);

        if (started) {

            // The clock starts, and a frame fades in 500 ms steps, reversed and repeated 100
            // times, while the user records.
            startClock();
            middleButton.setClickable(true);
            recordButton.setClickable(true);

            final View placeHolder = findViewById(R.id.recording_placeholder);
            placeHolder.setBackgroundResource(R.drawable.rectangle);
            AlphaAnimation anim = new AlphaAnimation(1.0f, 0.0f);
            anim.setDuration(500);
            anim.setRepeatCount(100);
            anim.setRepeatMode(android.view.animation.Animation.REVERSE);
            placeHolder.startAnimation(anim);

            introEndTime = System.currentTimeMillis();
            // Turns the start timestamp into elapsed time: a start at 1000 and an intro end at
            // 6200 give 5200 ms.
            userPartOffset = System.currentTimeMillis() - userPartOffset;
        }

        // The intro rewinds to 0, and the listener object receives the seek completion.
        introPlayer.setOnSeekCompleteListener(new Recorder2SeekCompleteListener(this));
        introPlayer.seekTo(0);

    }

    public void startRecording() {
        com.cydevo.video.utils.Logger.log("starting to record..");

        closeButton.setClickable(false);
        switchCameraButton.setClickable(false);

        long start = System.currentTimeMillis();
        try {
            // The recorder is prepared only on the first start; later starts reuse the state
            // prepareRecorder left.
            if (!recorderPrepared) {
                prepareRecorder(cameraHolder.getSurface());
            }
            recorder.start();
        } catch (Exception e) {
            com.cydevo.video.utils.Logger.log("Error starting the recording, trying again");
            e.printStackTrace();
            try {
                // A recorder whose start failed is in its error state until it is reset.
                if (recorder != null) {
                    recorder.reset();
                }
                prepareRecorder(cameraHolder.getSurface());
                recorder.start();
            } catch (Exception ex) {
                com.cydevo.video.utils.Logger.log("Error starting the recording on the secodnd time... finishing");
                ex.printStackTrace();
                // finish only schedules the close, so the timing lines below still run.
                finish();
            }
        }

        if (Build.MANUFACTURER.toLowerCase().equals("lge")) {
            userPartOffset = System.currentTimeMillis();
        }

        // Covers preparing, starting and any retry; startPlayback halves this value to shorten the
        // countdown.
        long end = System.currentTimeMillis();
        recorderInitDuration = end - start;
        recording = true;
    }

    public void prepareSecondMovie() {
        if (secondTimer != null) {
            secondTimer.cancel();
        }
        secondProgressBar.setProgress(0);
        secondProgressBar.invalidate();
        switchCameraButton.setClickable(true);

        if (introPlayer.isPlaying()) {
            introPlayer.pause();
        }

        if (started) {
            middleButton.setClickable(false);
            recordButton.setClickable(false);
            recordButton.setVisibility(View.GONE);
            instructionText.setVisibility(View.GONE);
        }


        coverSecond.setVisibility(View.INVISIBLE);
        coverSecond.invalidate();
        secondProgressBar.setProgress(0);

        // Completion and seek-complete events now go to these listener objects instead of this
        // activity.
        secondPlayer.setOnCompletionListener(new Recorder2CompletionListener(this));
        secondPlayer.setOnSeekCompleteListener(new Recorder2SeekStartListener(this));
        try {
            com.cydevo.video.utils.Logger.log("Second trying to seek: " + secondOffset);
            // seekTo returns before the position is reached; the seek-complete listener fires when
            // it is.
            secondPlayer.seekTo(secondOffset);
            com.cydevo.video.utils.Logger.log("Second after trying to seek");
        } catch (Exception e) {
            com.cydevo.video.utils.Logger.log("Error in seek the second movie");
            e.printStackTrace();
        }
    }

    public void goToReview() {
        if (secondTimer != null) {
            secondTimer.cancel();
        }
        // Only a started run has a recorder to stop; a failed stop is logged and the review still
        // opens.
        if (started) {
            try {
                recorder.stop();
            } catch (Exception e) {
                com.cydevo.video.utils.Logger.log("Could not stop the media recorder");
                e.printStackTrace();
            }
            recording = false;
        }

        // Empty the progress bars
        secondProgressBar.setProgress(0);
        secondProgressBar.invalidate();
        if (started) {
            // Example: an intro end at 10000 and a record end at 25500 give 15500 ms.
            long usersVideoDuration = recordEndTime - introEndTime;

            // Get the URL to the final wallpaper
            String wallpaperURL = template.getFinalWallpaper();

            Intent i = new Intent(this, Review2Activity.class);
            i.putExtra("wallpaperURL", wallpaperURL);
            i.putExtra("templateId", templateId);
            i.putExtra("localMovieURL", outputPath);

            // Get the background color, if any
            String bgColor = template.getColor();
            i.putExtra("bgColor", bgColor);

            i.putExtra("usersVideoDuration", usersVideoDuration);
            i.putExtra("recorderInitTime", recorderInitDuration);
            i.putExtra("userPartDiffFromTheStart", userPartOffset);
            i.putExtra("is480", is480);
            // isFront is sent as the string "1" or "0", not as a boolean.
            if (frontCamera) {
                i.putExtra("isFront", "1");
            } else {
                i.putExtra("isFront", "0");
            }

            cancelCountdown();
            if (introTimer != null) {
                introTimer.cancel();
            }
            if (secondTimer != null) {
                secondTimer.cancel();
            }
            if (clockTimer != null) {
                clockTimer.cancel();
            }

            releaseAll();
            startActivity(i);
            finish();
        } else {
            // Without a started run, this only pauses the second player and the screen stays open.
            if (this.secondPlayer.isPlaying()) {
                this.secondPlayer.pause();
            }
        }
    }

    @SuppressWarnings("deprecation")
    public Camera
    openFrontCamera() {

        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        // Tries each front-facing camera in index order; one that fails to open is logged and the
        // next is tried.
        for (int camIdx = 0, cameraCount = Camera.getNumberOfCameras(); camIdx < cameraCount; camIdx++) {
            Camera.getCameraInfo(camIdx, cameraInfo);
            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                try {
                    frontCamera = true;
                    return Camera.open(camIdx);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
        }

        // If we don't have camera on the device.
        finish();
        return null;
    }

    @SuppressWarnings("deprecation")
    public Camera openBackCamera() {
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        // Same search as openFrontCamera, but for back-facing cameras; frontCamera becomes false
        // when one opens.
        for (int camIdx = 0, cameraCount = Camera.getNumberOfCameras(); camIdx < cameraCount; camIdx++) {
            Camera.getCameraInfo(camIdx, cameraInfo);
            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                try {
                    frontCamera = false;
                    return Camera.open(camIdx);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
        }

        // If we don't have camera on the device.
        finish();
        return null;
    }

    public void startClock() {
        // CountdownTask runs at once and then every second; stopRecording, goToReview and the
        // lifecycle callbacks cancel it.
        clockTimer = new Timer();
        clockTimer.schedule(new CountdownTask(this), 0, 1000);
    }

    @Override
    public void onBufferingUpdate(MediaPlayer player, int percent) {
    }

    @Override
    public void onCompletion(MediaPlayer player) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recorder);
        this.overridePendingTransition(R.anim.lefttoright, R.anim.righttoleft);

        // Get the itemId from the intent extras
        Bundle extras = getIntent().getExtras();
        // Without extras, itemId stays 0 and templateId null, so the first template in the app's
        // array is used.
        if (extras != null) {
            itemId = extras.getInt("itemId");
            templateId = extras.getString("templateId");
        }

        // Load the template
        if (templateId == null) {
            template = CydevoApp.getInstance().getTemplates()[itemId];
        } else {
            template = CydevoApp.getInstance().getTemplate(templateId);
        }

        getActionBar().hide();
        CydevoApp.getInstance().getTracker().setScreenName("Recorder");
        CydevoApp.getInstance().getTracker().send(new HitBuilders.ScreenViewBuilder().build());


        // Declare the top progress bar
        introProgressBar = (ProgressBar) findViewById(R.id.videoProgressBar1);
        secondProgressBar = (ProgressBar) findViewById(R.id.videoProgressBar2);

        progressWheel = (ProgressWheel) findViewById(R.id.circleProgress);
        progressWheel.setProgress(30);
        progressWheel.setBarWidth(DimensionUtils.dpToPx(this, 10));
        progressWheel.setRimWidth(DimensionUtils.dpToPx(this, 10));
        progressWheel.setRimColor(Color.parseColor("#33FFFFFF"));
        progressWheel.setBarColor(Color.parseColor("#AAFFFFFF"));

        // Set the cover image
        coverFirst = (ImageView) findViewById(R.id.img_cover_first);
        // The template's first cover image is loaded into coverFirst.
        com.squareup.picasso.Picasso.with(this).load(template.getFirstCover()).into(coverFirst);

        // Set the cover image
        coverSecond = (ImageView) findViewById(R.id.img_cover_second1);
        // The template's second cover image is loaded into coverSecond.
        com.squareup.picasso.Picasso.with(this).load(template.getSecondCover()).into(coverSecond);

        // Set up the start and end times
        secondOffset = template.getEndSeconds();
        // Both values come from the template as they are; no unit conversion happens here.
        introDuration = template.getStartSeconds();

        instructionText = (TextView) findViewById(R.id.txtRecorderInstructions);

        // Declare the intro player and it's views
        firstSurface = (SurfaceView) findViewById(R.id.video_1_surfaceview);
        // Both video surfaces are placed on top of the window and as media overlays, so they draw
        // over the camera surface.
        firstSurface.setZOrderOnTop(true);
        firstSurface.setZOrderMediaOverlay(true);
        firstHolder = firstSurface.getHolder();
        firstHolder.addCallback(this);
        firstHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

        // The second video player and it's views
        secondSurface = (SurfaceView) findViewById(R.id.video_2_surfaceview);
        secondSurface.setZOrderOnTop(true);
        secondSurface.setZOrderMediaOverlay(true);
        secondHolder = secondSurface.getHolder();
        secondHolder.addCallback(this);
        secondHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

        // The camera's surface & holder
        cameraSurface = (SurfaceView) findViewById(R.id.camera_surfaceview);
        cameraHolder = cameraSurface.getHolder();
        cameraHolder.addCallback(this);
        cameraHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

        // Setup the main controls
        closeButton = (ImageButton) findViewById(R.id.btnCloseRecorder);
        closeButton.setOnClickListener(new RecorderStopListener(this));

        recordButton = (ImageButton) findViewById(R.id.btnRecord);
        recordButton.setOnClickListener(new Recorder2ClickListener(this));

        switchCameraButton = (ImageButton) findViewById(R.id.btnFrontBackCamera);
        switchCameraButton.setOnClickListener(new Recorder2CameraSwitchListener(this));

        // Setup the side buttons
        topButton = (Button) findViewById(R.id.btn_recorder_top);
        topButton.setOnClickListener(new Recorder2PlayPauseListener(this));

        middleButton = (Button) findViewById(R.id.btn_recorder_middle);
        middleButton.setOnClickListener(new Recorder2MiddleClickListener(this));

        bottomButton = (Button) findViewById(R.id.btn_recorder_botton);
        bottomButton.setOnClickListener(new Recorder2SecondPlayPauseListener(this));

        // Prepare the template
        prepareTemplate();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Stops the recorder only if recording is still set, then cancels every timer and releases
        // the players, recorder and camera.
        stopRecorder();
        clearState();
        cancelCountdown();

        if (introTimer != null) {
            introTimer.cancel();
        }
        if (secondTimer != null) {
            secondTimer.cancel();
        }
        if (clockTimer != null) {
            clockTimer.cancel();
        }

        releaseAll();
    }

    @Override
    protected void onPause() {
        super.onPause();

        stopRecorder();
        cancelCountdown();

        if (introTimer != null) {
            introTimer.cancel();
        }
        if (secondTimer != null) {
            secondTimer.cancel();
        }
        if (clockTimer != null) {
            clockTimer.cancel();
        }
        // The screen finishes on every pause, so a run never resumes; the recorder is stopped and
        // everything is released first.
        paused = true;

        releaseIntroPlayers();
        releaseAll();
        clearState();
        finish();

    }

    @Override
    public void onPrepared(MediaPlayer mediaplayer) {
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer player, int width, int height) {
    }


    @Override
    public void surfaceChanged(SurfaceHolder surfaceholder, int format, int width, int height) {
    }


    @Override
    public void surfaceCreated(SurfaceHolder surfaceholder) {
        // Only the camera holder starts work here; the video holders are used by the players that
        // setupPlayers creates.
        int id = getHolderId(surfaceholder);
        if (id == 10) {
            initCamera(surfaceholder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }
}
