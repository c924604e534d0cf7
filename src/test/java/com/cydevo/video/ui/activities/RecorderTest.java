/*
 * Tests Recorder2Activity, the screen that downloads a template's video, previews a camera and
 * records the user's part between the template's intro and end. Setup loads the templates from the
 * backend's "sync" function and registers the host's cameras, a 720p profile and the 4 s template
 * video with Robolectric's shadows. held() queues the download task so a test runs it when it
 * chooses, ready() waits until recording is possible, texts() records instruction changes, and
 * preview() supplies preview sizes before creating the camera surface by hand. The tests follow
 * the download, preview, recording, clock and hand-off to the review.
 */
package com.cydevo.video.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cydevo.messenger.R;
import com.cydevo.video.Backend;
import com.cydevo.video.core.CydevoApp;
import com.cydevo.video.download.VideoDownloader;
import com.parse.ParseCloud;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class RecorderTest {

    /**
     * Path where the recorder saves the downloaded template video, registered with the shadow
     * players in setUp.
     */
    String video;
    /**
     * AsyncTasks that held() captured instead of running; index 0 is the template download.
     */
    List<Runnable> downloads = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        CydevoApp.getInstance().init(RuntimeEnvironment.getApplication());
        // ParseCloud.callFunction returns an untyped result, cast to a raw HashMap for
        // setTemplates.
        CydevoApp.getInstance().setTemplates((HashMap) ParseCloud.callFunction("sync", new HashMap<>()));
        // The host's cameras (0 at the back, 1 at the front) and the profile MediaRecorder asks for.
        for (int id = 0; id < 2; id++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            info.facing = id;
            ShadowCamera.addCameraInfo(id, info);
        }
        ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_720P, ShadowCamcorderProfile.createProfile(
                0, CamcorderProfile.QUALITY_720P, 2, 2, 1000000, 30, 1280, 720, 3, 64000, 44100, 1));
        // The downloaded template video as the host's players know it: 4 s.
        video = Environment.getExternalStorageDirectory().getPath() + "/cydevo/videos/sunrise.mp4";
        // The 4000 ms duration lets the shadow players prepare and seek in the downloaded file.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video), new ShadowMediaPlayer.MediaInfo(4000, 0));
    }

    static Recorder2Activity open() {
        return Robolectric.buildActivity(Recorder2Activity.class,
                new Intent().putExtra("templateId", "sunrise")).setup().get();
    }

    /** The recorder with its download held back until the test runs it (if it does). */
    Recorder2Activity held() {
        // Every AsyncTask executed from now on is added to downloads instead of running.
        ShadowPausedAsyncTask.overrideExecutor(downloads::add);
        return open();
    }

    /** The recorder once the template is downloaded. */
    static Recorder2Activity ready() {
        Recorder2Activity recorder = open();
        // The record button turns clickable only once the download has finished and the players
        // are set up, as the first test shows.
        Backend.idleUntil(() -> recorder.findViewById(R.id.btnRecord).isClickable());
        return recorder;
    }

    /** Every text the view shows from now on, repeats left out. */
    static List<String> texts(TextView view) {
        List<String> texts = new ArrayList<>();
        view.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            public void onTextChanged(CharSequence s, int start, int before, int count) { }

            public void afterTextChanged(Editable s) {
                // Appends only when the text differs from the last one kept, so "3", "3", "2" is
                // recorded as "3", "2".
                if (texts.isEmpty() || !texts.get(texts.size() - 1).equals(s.toString())) {
                    texts.add(s.toString());
                }
            }
        });
        return texts;
    }

    /** The host's cameras support these sizes (width, height, ...); the camera surface is created at 720x1280. */
    static void preview(Recorder2Activity recorder, int... sizes) {
        for (int id = 0; id < 2; id++) {
            ShadowCamera.ShadowParameters parameters = shadowOf(Camera.open(id).getParameters());
            // Clears each camera's supported sizes before adding the given ones, so sizes from an
            // earlier call do not remain.
            parameters.initSupportedPreviewSizes();
            // Reads the arguments as width-height pairs; an odd count throws
            // ArrayIndexOutOfBoundsException on the last width.
            for (int i = 0; i < sizes.length; i += 2) {
                parameters.addSupportedPreviewSize(sizes[i], sizes[i + 1]);
            }
        }
        recorder.findViewById(R.id.camera_surfaceview).layout(0, 0, 720, 1280);
        // Creating the surface is what opens a camera and starts its preview, as the test below
        // checks.
        recorder.surfaceCreated(recorder.cameraHolder);
    }

    @Test
    public void downloadsTheTemplateVideoThenSetsUpThePlayers() throws Exception {
        Recorder2Activity recorder = held();
        assertFalse(recorder.findViewById(R.id.btnRecord).isClickable());
        List<String> texts = texts(recorder.instructionText);
        // Runs the held download on its own thread while this thread drives the main looper inside
        // idleUntil.
        new Thread(downloads.get(0)).start();
        Backend.idleUntil(() -> recorder.findViewById(R.id.btnRecord).isClickable());

        // Files.mismatch returns -1 only when both files are the same byte for byte.
        assertEquals(-1, Files.mismatch(Paths.get(video), Paths.get("stubs/backend/seed/sunrise.mp4")));
        // The first text is already a percentage, and "100%" must appear among more than two
        // entries.
        assertTrue(texts.toString(), texts.size() > 2 && texts.get(0).endsWith("%") && texts.contains("100%"));
        assertEquals(360, (int) ReflectionHelpers.getField(recorder.findViewById(R.id.circleProgress), "progress"));
        assertEquals(DataSource.toDataSource(video), shadowOf(recorder.introPlayer).getDataSource());
        assertTrue(shadowOf(recorder.secondPlayer).isPrepared());
    }

    @Test
    public void aFailedDownloadReturnsTheErrorAndLeavesThePlayersUnset() throws Exception {
        // A timestamped name under the backend's files that does not exist, so the server answers
        // 404.
        String missing = Backend.URL + "files/cydevo/missing-" + System.currentTimeMillis() + ".mp4";
        // Run directly, the downloader's result is the error message, waited for at most 20 s.
        assertEquals("Server returned HTTP 404 Not Found", new VideoDownloader(RuntimeEnvironment.getApplication(),
                "missing", progress -> { }).execute(missing).get(20, TimeUnit.SECONDS));

        // Pointing the template at the missing file makes the recorder's own download fail.
        CydevoApp.getInstance().getTemplate("sunrise").setVideoUrl(missing);
        Recorder2Activity recorder = held();
        // Runs the download on the test thread, then idles so its result reaches the screen.
        downloads.get(0).run();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(recorder.introPlayer).getDataSource());
        assertFalse(shadowOf(recorder.secondPlayer).isPrepared() || recorder.findViewById(R.id.btnRecord).isClickable());
    }

    @Test
    public void previewsOnTheFrontCameraAtTheClosestSizeAndSwitchesCameras() {
        Recorder2Activity recorder = held();
        // of the 16:9 sizes, which have the surface's shape, 1280x720 fits its 720 px width
        preview(recorder, 640, 480, 1280, 720, 1600, 1200, 1920, 1080);
        assertTrue(ShadowCamera.getLastOpenedCameraId() == 1 && shadowOf(recorder.camera).isPreviewing());
        // Of the sizes given, 1280x720 is picked, so the preview height is 720.
        assertEquals(720, shadowOf(recorder.camera.getParameters()).getPreviewHeight());

        Camera front = recorder.camera;
        // Each click releases the open camera and opens the other: front 1 to back 0, then back to
        // 1.
        recorder.switchCameraButton.performClick();
        assertTrue(shadowOf(front).isReleased() && shadowOf(recorder.camera).isPreviewing());
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        recorder.switchCameraButton.performClick();
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());

        // with no size of the surface's shape, the closest height of any shape
        preview(recorder, 640, 480, 1600, 1200, 960, 720);
        assertEquals(720, shadowOf(recorder.camera.getParameters()).getPreviewHeight());

        // With no cameras registered, creating the surface finishes the screen.
        ShadowCamera.clearCameraInfo();
        Recorder2Activity none = held();
        none.surfaceCreated(none.cameraHolder);
        assertTrue(none.isFinishing());
    }

    @Test
    public void recordsTheUsersPartBetweenIntroAndEndThenOpensTheReview() {
        // The seeded intro (1:0, 1 s) is shorter than the countdown: a 3:15 (3495 ms) intro shows
        // all of it; the end starts at 3:20 (3660 ms).
        CydevoApp.getInstance().getTemplate("sunrise").setStartTime("3:15");
        CydevoApp.getInstance().getTemplate("sunrise").setEndTime("3:20");
        Recorder2Activity recorder = ready();
        preview(recorder, 1280, 720, 1920, 1080);
        // the host's players reject what a device's reject
        shadowOf(recorder.introPlayer).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT);
        shadowOf(recorder.secondPlayer).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT);
        List<String> texts = texts(recorder.instructionText);
        View record = recorder.findViewById(R.id.btnRecord);
        // Start of the wall-clock window that bounds the durations the review receives.
        long pressed = System.currentTimeMillis();
        record.performClick();
        // The MediaRecorder is read from the activity's private field "recorder".
        MediaRecorder mediaRecorder = ReflectionHelpers.getField(recorder, "recorder");
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, shadowOf(mediaRecorder).getState());
        assertTrue(recorder.introPlayer.isPlaying() && !record.isClickable());

        Backend.idleUntil(() -> texts.contains("Stop when done"));
        // The full instruction sequence with repeats removed by texts(): intro, countdown, "Go", a
        // blank, then the stop prompt.
        assertEquals(Arrays.asList("Playing Intro", "Get Ready", "3", "2", "1", "Go", "", "Stop when done"), texts);
        assertEquals(100, ((ProgressBar) recorder.findViewById(R.id.videoProgressBar1)).getProgress());
        assertTrue(!recorder.introPlayer.isPlaying() && record.isClickable());
        record.performClick();
        MediaPlayer end = recorder.secondPlayer;
        Backend.idleUntil(end::isPlaying);
        // 3660 ms is the end's start 3:20, that is 3 * 1000 + 20 * 33.
        assertTrue(end.getCurrentPosition() >= 3660);
        Backend.idleUntil(() -> shadowOf(recorder).peekNextStartedActivity() != null);
        long elapsed = System.currentTimeMillis() - pressed;

        Intent review = shadowOf(recorder).getNextStartedActivity();
        assertEquals(Review2Activity.class.getName(), review.getComponent().getClassName());
        assertTrue(shadowOf(mediaRecorder).getState() == ShadowMediaRecorder.STATE_RELEASED && recorder.isFinishing());
        assertEquals("sunrise", review.getStringExtra("templateId"));
        assertEquals(shadowOf(mediaRecorder).getOutputPath(), review.getStringExtra("localMovieURL"));
        assertEquals("#FF8800", review.getStringExtra("bgColor"));
        assertFalse(review.getBooleanExtra("is480", true));
        // "1" is the front camera, the one previewing since the surface was created.
        assertEquals("1", review.getStringExtra("isFront"));
        // wall-clock times, while the host's players run on its own clock
        long intro = review.getLongExtra("userPartDiffFromTheStart", 0);
        long user = review.getLongExtra("usersVideoDuration", 0);
        long init = review.getLongExtra("recorderInitTime", -1);
        // The intro covers at least the 3495 ms intro, the intro plus the user's part cannot
        // exceed the time since the click, and the recorder's init falls before the intro ended.
        assertTrue(intro + " " + user + " " + init, intro >= 3495 && user > 0 && intro + user <= elapsed
                && init >= 0 && init < intro);
    }

    @Test
    public void theClockShowsItsLabelsAndEndsTheUsersPartThenCloseCloses() {
        Recorder2Activity recorder = ready();
        // Builds a CountdownTask directly and calls run() once per tick, idling the looper each
        // time so its posted text update lands.
        CountdownTask clock = new CountdownTask(recorder);
        List<String> labels = new ArrayList<>();
        for (int tick = 1; tick <= 10; tick++) {
            clock.run();
            shadowOf(Looper.getMainLooper()).idle();
            labels.add(recorder.instructionText.getText().toString());
        }
        // Ten ticks: "Go", a blank, the stop prompt twice, three blanks, then the 3-2-1 countdown
        // towards the end part.
        assertEquals(Arrays.asList("Go", "", "Stop when done", "Stop when done", "", "", "", "3", "2", "1"), labels);

        // The eleventh tick ends the user's part: the end player starts at or after secondOffset
        // and the instruction text is hidden.
        clock.run();
        Backend.idleUntil(recorder.secondPlayer::isPlaying);
        assertTrue(recorder.instructionText.getVisibility() == View.GONE
                && recorder.secondPlayer.getCurrentPosition() >= recorder.secondOffset);

        recorder.findViewById(R.id.btnCloseRecorder).performClick();
        assertTrue(recorder.isFinishing());
    }
}
