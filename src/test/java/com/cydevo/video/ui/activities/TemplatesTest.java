/*
 * Tests TemplatesActivity, a pager of templates with a drawer list. open signs in, fills
 * CydevoApp's templates from the sync cloud function and builds the activity. page selects a
 * template and waits for its fragment's videos, and settle runs the drawer's slide to its end. The
 * tests cover the first open, a missing user, drawer picks and refresh, the buttons, the share
 * offer after publishing, and turning the phone to landscape. The sensor fields belong to the
 * instance, so JUnit gives each test a fresh accelerometer.
 */
package com.cydevo.video.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.cydevo.messenger.R;
import com.cydevo.video.Backend;
import com.cydevo.video.core.CydevoApp;
import com.cydevo.video.model.TemplateItem;
import com.cydevo.video.model.VideoItem;
import com.cydevo.video.ui.fragments.TemplatesFragment;
import com.parse.ParseCloud;
import com.parse.ParseUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class TemplatesTest {

    /** Signs in and syncs as SplashActivity does, then opens the templates screen. */
    public static ActivityController<TemplatesActivity> open(String username, String password) throws Exception {
        CydevoApp.getInstance().init(RuntimeEnvironment.getApplication());
        CydevoApp.getInstance().setUser(ParseUser.logIn(username, password));
        // The user and the templates are set before the activity is built; without a user the
        // screen sends itself to the splash, as a test below shows.
        CydevoApp.getInstance().setTemplates((HashMap) ParseCloud.callFunction("sync", new HashMap<>()));
        return Robolectric.buildActivity(TemplatesActivity.class).setup();
    }

    /** Shows the template page at this position and waits for its videos. */
    public static TemplatesFragment page(TemplatesActivity activity, int position) {
        activity.viewPager.setCurrentItem(position);
        TemplatesFragment page = (TemplatesFragment) activity.pagerAdapter.instantiateItem(activity.viewPager, position);
        Backend.idleUntil(() -> page.videos != null);
        return page;
    }

    /** A new user with the password "pass"; returns its objectId. */
    public static String newUser(String name) throws Exception {
        // The response of the POST carries the new objectId, which callers keep so that they can
        // delete the user in a finally block.
        return Backend.rest("POST", "users", "{\"username\":\"" + name + "\",\"password\":\"pass\"}").getString("objectId");
    }

    /** The next activity started, which must be of the expected class. */
    public static Intent started(Activity activity, Class<?> expected) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    /**
     * INVISIBLE would fail either check: the first view must be VISIBLE and the second exactly
     * GONE.
     */
    public static void showing(View visible, View gone) {
        assertEquals(View.VISIBLE, visible.getVisibility());
        assertEquals(View.GONE, gone.getVisibility());
    }

    /** Runs the drawer's slide to its end as drawn frames would (Robolectric draws none). */
    static void settle(DrawerLayout drawer) {
        // One second of looper time lets the slide's timed callbacks run. The two computeScroll
        // calls then advance the drawer, and the final idle runs whatever they posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        drawer.computeScroll();
        drawer.computeScroll();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void opensWithEveryTemplateTheTopClipFirstAndTheDrawerHint() throws Exception {
        TemplatesActivity activity = open("bob", "bob-pass").get();
        ListView drawerList = activity.findViewById(R.id.list_slidermenu);
        assertEquals(3 + 1, drawerList.getAdapter().getCount()); // with the footer
        assertEquals("Space", ((TemplateItem) drawerList.getAdapter().getItem(2)).getTitle());
        assertEquals(3, activity.pagerAdapter.getCount());
        // On this first open the drawer starts open, as a hint.
        assertTrue(activity.drawerLayout.isDrawerOpen(activity.drawerContainer));
        // the backend sends the oldest video, sunrise's top clip, last
        TemplatesFragment first = page(activity, 0);
        // topClips equals the objectId of the first shown video, so the fragment moves the top
        // clip to the front.
        assertEquals(first.topClips, first.videos[0].getObjectId());

        ArrayList<HashMap> videos = ParseCloud.callFunction("videos_by_template", Collections.singletonMap("template_id", "sunrise"));
        // Reloading with coverPhoto removed from one video drops exactly that video, so the array
        // is one shorter than the list.
        videos.get(0).remove("coverPhoto");
        first.onVideosLoaded(videos);
        assertEquals(videos.size() - 1, first.videos.length);

        // With timesDrawer stored as 4, the next screen still opens with the drawer and the one
        // after it does not. The drawer test below starts from 5 to get a closed drawer.
        RuntimeEnvironment.getApplication().getSharedPreferences("cydevo", 0).edit().putInt("timesDrawer", 4).commit();
        assertTrue(Robolectric.buildActivity(TemplatesActivity.class).setup().get().drawerLayout.isDrawerOpen(GravityCompat.START));
        assertFalse(Robolectric.buildActivity(TemplatesActivity.class).setup().get().drawerLayout.isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void withoutALoadedUserTheScreenOpensTheSplashAndCloses() {
        CydevoApp.getInstance().setUser(null); // as when the app is restarted on this screen
        TemplatesActivity activity = Robolectric.buildActivity(TemplatesActivity.class).setup().get();
        started(activity, SplashActivity.class);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void drawerRowLoadsItsTemplateAndRefreshKeepsThePage() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("cydevo", 0).edit().putInt("timesDrawer", 5).commit();
        TemplatesActivity activity = open("bob", "bob-pass").get();
        // The menu button opens the drawer; settle must run before isDrawerOpen reports the end
        // state.
        activity.findViewById(R.id.btnOpenMenu).performClick();
        settle(activity.drawerLayout);
        assertTrue(activity.drawerLayout.isDrawerOpen(activity.drawerContainer));

        // Row 1 holds city's template; picking it closes the drawer and moves the pager to
        // position 1.
        shadowOf((ListView) activity.findViewById(R.id.list_slidermenu)).performItemClick(1);
        settle(activity.drawerLayout);
        assertFalse(activity.drawerLayout.isDrawerOpen(activity.drawerContainer));
        assertEquals(1, activity.viewPager.getCurrentItem());
        assertEquals("city", page(activity, 1).templateId);

        // Both share views rebuild the pager adapter, giving a new object each time, but keep the
        // current page at 1 showing city's template.
        for (int button : new int[] {R.id.shareImageButton, R.id.ShareText}) {
            Object before = activity.pagerAdapter;
            activity.findViewById(button).performClick();
            assertNotSame(before, activity.pagerAdapter);
            assertEquals(1, activity.viewPager.getCurrentItem());
            assertEquals("city", page(activity, 1).templateId);
        }
    }

    @Test
    public void buttonsOpenRecorderSettingsAndTheUsersVideos() throws Exception {
        String name = "feed-buttons-" + System.currentTimeMillis();
        String id = newUser(name);
        try {
            TemplatesActivity activity = open(name, "pass").get();
            activity.findViewById(R.id.btnGoToRecorder).performClick();
            // The recorder opens with the template of the page being shown, sunrise at position 0.
            assertEquals("sunrise", started(activity, Recorder2Activity.class).getStringExtra("templateId"));
            activity.findViewById(R.id.btnImgGoToSettings).performClick();
            started(activity, SettingsActivity.class);
            activity.findViewById(R.id.userImgGoToProfile).performClick();
            assertEquals(name, started(activity, UserVideosActivity.class).getStringExtra("username"));
            Button nameButton = activity.findViewById(R.id.userImgGoToProfileText);
            // The name button shows only the first ten characters, which are "feed-butto" for
            // these 13-character-prefixed names, while both profile buttons pass the full name.
            assertEquals(name.substring(0, 10), nameButton.getText().toString());
            nameButton.performClick();
            assertEquals(name, started(activity, UserVideosActivity.class).getStringExtra("username"));
        } finally {
            Backend.rest("DELETE", "users/" + id, null);
        }
    }

    @Test
    public void aPublishedVideoIsOfferedForSharingOnce() throws Exception {
        ActivityController<TemplatesActivity> controller = open("bob", "bob-pass");
        // The templates screen is paused while a Review2Activity, which is never set up, gets its
        // private outputPath set by reflection and publishes.
        TemplatesActivity activity = controller.pause().get();
        String path = "/sdcard/cydevo/published.mp4";
        Review2Activity review = Robolectric.buildActivity(Review2Activity.class).get();
        Field outputPath = Review2Activity.class.getDeclaredField("outputPath");
        outputPath.setAccessible(true);
        outputPath.set(review, path);
        review.publishVideo();

        controller.resume();
        assertEquals("Saved to gallery", ShadowToast.getTextOfLatestToast());
        // The share offer does not come during resume: nothing is started right after it, and the
        // test waits for it. The started intent wraps the share intent under EXTRA_INTENT, whose
        // EXTRA_STREAM is the file Uri of the published path.
        assertNull(shadowOf(activity).getNextStartedActivity());
        Backend.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.fromFile(new File(path)), share.getParcelableExtra(Intent.EXTRA_STREAM));

        // A second pause and resume, followed by a second of real time and an idle, shows no new
        // toast and starts nothing, so a publish is offered only once.
        int toasts = ShadowToast.shownToastCount();
        controller.pause().resume();
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(toasts, ShadowToast.shownToastCount());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /**
     * Tests that turn the phone first register this sensor with addSensor, before opening the
     * screen that listens to it.
     */
    final Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
    final ShadowSensorManager sensors = shadowOf(RuntimeEnvironment.getApplication().getSystemService(SensorManager.class));

    /** Gravity along the phone's x axis (turned on its side) or y axis (upright). */
    void turn(float x, float y) {
        // The event goes to every listener registered on the shadow sensor manager, with z always
        // 0.
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] {x, y, 0}).build());
    }

    @Test
    public void turningThePhoneShowsTheShownVideoLandscape() throws Exception {
        sensors.addSensor(accelerometer);
        TemplatesActivity activity = open("bob", "bob-pass").get();
        VideoItem shown = page(activity, 0).videos[0];

        turn(9.8f, 0); // 270 degrees
        Intent next = started(activity, TemplatesLandscapeActivity.class);
        ActivityController<TemplatesLandscapeActivity> landscapeScreen = Robolectric.buildActivity(TemplatesLandscapeActivity.class, next).setup();
        TemplatesLandscapeActivity landscape = landscapeScreen.get();
        // The landscape screen plays the same video URL, and sets the same cover URL, as the video
        // shown in portrait.
        assertEquals(shown.getVideoUrl(), shadowOf(landscape.videoView).getVideoPath());
        assertEquals(shown.getFile().getUrl(), CydevoApp.getInstance().getCoverUrl());
        Backend.idleUntil(() -> landscape.coverImage.getDrawable() != null);

        // Play shows the video and hides the cover, swapping play for pause; pause swaps them
        // back.
        landscape.playButton.performClick();
        showing(landscape.videoView, landscape.coverImage);
        showing(landscape.pauseButton, landscape.playButton);
        landscape.pauseButton.performClick();
        showing(landscape.playButton, landscape.pauseButton);

        // After a pause and resume the screen still listens, so turning it upright finishes it.
        landscapeScreen.pause().resume(); // screen off and on again
        turn(0, 9.8f); // upright
        assertTrue(landscape.isFinishing());
    }

    @Test
    public void landscapeAfterADrawerPickShowsThePickedTemplatesVideo() throws Exception {
        sensors.addSensor(accelerometer);
        TemplatesActivity activity = open("bob", "bob-pass").get();
        page(activity, 0);
        shadowOf((ListView) activity.findViewById(R.id.list_slidermenu)).performItemClick(2);
        VideoItem shown = page(activity, 2).videos[0];
        // The extra two seconds let the rebuilt first page finish loading, so a late load of page
        // 0 cannot change which video the landscape screen takes from page 2.
        long loaded = System.currentTimeMillis() + 2000; // the rebuilt first page loads too
        Backend.idleUntil(() -> System.currentTimeMillis() > loaded);

        turn(9.8f, 0);
        TemplatesLandscapeActivity landscape = Robolectric.buildActivity(TemplatesLandscapeActivity.class,
                started(activity, TemplatesLandscapeActivity.class)).setup().get();
        assertEquals(shown.getVideoUrl(), shadowOf(landscape.videoView).getVideoPath());
        assertEquals(shown.getFile().getUrl(), CydevoApp.getInstance().getCoverUrl());
    }
}
