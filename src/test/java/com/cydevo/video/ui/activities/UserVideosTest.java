/*
 * Tests UserVideosActivity, the profile screen of the user named in the "username" extra. open
 * builds the screen with that extra and waits until its videosAdapter exists. videosOf asks the
 * backend's videos_by_user function for the expected list, and shown reads the bitmap behind an
 * ImageView. The tests cover another user's profile, picking and scaling one's own picture, the
 * screen's buttons, and turning to landscape.
 */
package com.cydevo.video.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydevo.messenger.R;
import com.cydevo.video.Backend;
import com.cydevo.video.core.CydevoApp;
import com.cydevo.video.ui.fragments.VideoFragment;
import com.cydevo.video.utils.DimensionUtils;
import com.parse.ParseUser;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
public class UserVideosTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void init() {
        CydevoApp.getInstance().init(app);
    }

    /** Opens the profile of username as the app does and waits for its videos. */
    private ActivityController<UserVideosActivity> open(String username) {
        ActivityController<UserVideosActivity> c = Robolectric.buildActivity(UserVideosActivity.class,
                new Intent(app, UserVideosActivity.class).putExtra("username", username)).setup();
        // A non-null videosAdapter is taken as the sign that the profile's videos have loaded.
        Backend.idleUntil(() -> c.get().videosAdapter != null);
        return c;
    }

    private static JSONArray videosOf(String username) throws Exception {
        return Backend.rest("POST", "functions/videos_by_user", "{\"username\":\"" + username + "\"}")
                .getJSONArray("result");
    }

    private static Bitmap shown(ImageView view) {
        // The cast expects a BitmapDrawable; any other drawable throws ClassCastException and
        // fails the test.
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    @Test
    public void anotherUsersProfileShowsTheirPictureAndVideos() throws Exception {
        CydevoApp.getInstance().setUser(ParseUser.logIn("alice", "alice-pass"));
        JSONArray videos = videosOf("bob");
        UserVideosActivity profile = open("bob").get();
        // bob's avatar arrives asynchronously in avatarBitmaps[0]. That same bitmap, 64 px wide,
        // backs the wallpaper, while the avatar view shows it at 100 dp wide.
        Backend.idleUntil(() -> profile.avatarBitmaps[0] != null);

        assertEquals("bob", ((TextView) profile.findViewById(R.id.textUserVideosTitle)).getText().toString());
        // Another user's profile hides the settings button; the own-profile test expects it
        // visible.
        assertEquals(View.GONE, profile.findViewById(R.id.btnUserSettings).getVisibility());
        assertSame(profile.avatarBitmaps[0], shown(profile.wallpaperView));
        assertEquals(64, profile.avatarBitmaps[0].getWidth());
        assertEquals(DimensionUtils.dpToPx(profile, 100), shown(profile.avatarView).getWidth());
        assertEquals(videos.length(), profile.videosAdapter.getCount());
        assertEquals(videos.getJSONObject(0).getString("templateTitle"), profile.titleView.getText().toString());

        // Moving to page 1 updates the title and sets CydevoApp's video and cover URLs from the
        // second video's JSON fields.
        profile.videosPager.setCurrentItem(1);
        JSONObject second = videos.getJSONObject(1);
        assertEquals(second.getString("templateTitle"), profile.titleView.getText().toString());
        assertEquals(second.getString("videoURL"), CydevoApp.getInstance().getVideoUrl());
        assertEquals(second.getJSONObject("coverPhoto").getString("url"), CydevoApp.getInstance().getCoverUrl());

        // The owner's name on a video page opens this profile again.
        VideoFragment page = (VideoFragment) profile.videosAdapter.instantiateItem(profile.videosPager, 1);
        // The owner's name opens UserVideosActivity again with that owner, here bob.
        page.getView().findViewById(R.id.btnUserName).performClick();
        Intent next = shadowOf(profile).getNextStartedActivity();
        assertEquals(UserVideosActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("bob", next.getStringExtra("username"));
    }

    @Test
    public void ownPictureIsPickedScaledShownAndSaved() throws Exception {
        ParseUser user = new ParseUser();
        user.setUsername("profile" + System.currentTimeMillis());
        user.setPassword("profile-pass");
        // signUp creates a fresh user so that the saved picture touches no shared account; the
        // user is logged out and deleted in finally.
        user.signUp();
        try {
            CydevoApp.getInstance().setUser(user);
            Bitmap stored = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
            // The stored bitmap is shown as the wallpaper as it is, the same object.
            CydevoApp.getInstance().setProfileBitmap(stored);
            UserVideosActivity profile = open(user.getUsername()).get();
            assertSame(stored, shown(profile.wallpaperView));
            assertEquals(View.VISIBLE, profile.findViewById(R.id.btnUserSettings).getVisibility());

            profile.avatarView.performClick();
            ShadowActivity.IntentForResult picker = shadowOf(profile).getNextStartedActivityForResult();
            assertEquals(1, picker.requestCode);
            assertEquals(Intent.ACTION_PICK, picker.intent.getAction());

            // Nothing picked changes nothing; a small picture is kept, a wide one is scaled by its
            // width, a tall one (halved while decoding) by its height.
            shadowOf(profile).receiveResult(picker.intent, Activity.RESULT_CANCELED, null);
            assertSame(stored, CydevoApp.getInstance().getProfileBitmap());
            // Worked numbers: 300x200 stays 300 wide; 1000x500 becomes 600x300, a factor of 0.6;
            // 900x1800 is decoded at half size as 450x900 and then scaled to 300x600. In both
            // scaled cases the longer side ends at 600.
            pick(profile, picker.intent, 300, 200);
            assertEquals(300, CydevoApp.getInstance().getProfileBitmap().getWidth());
            pick(profile, picker.intent, 1000, 500);
            assertEquals(600, CydevoApp.getInstance().getProfileBitmap().getWidth());
            assertEquals(300, CydevoApp.getInstance().getProfileBitmap().getHeight());
            pick(profile, picker.intent, 900, 1800);
            Bitmap picked = CydevoApp.getInstance().getProfileBitmap();
            assertEquals(300, picked.getWidth());
            assertEquals(600, picked.getHeight());
            // The newest pick becomes the wallpaper bitmap itself, while the avatar view shows it
            // at 100 dp wide.
            assertSame(picked, shown(profile.wallpaperView));
            assertEquals(DimensionUtils.dpToPx(profile, 100), shown(profile.avatarView).getWidth());

            // The upload finishes in the background, so the test waits until the user's row has a
            // profile_picture whose file name ends in profile_picture.jpg.
            Backend.idleUntil(() -> pictureOf(user) != null);
            assertTrue(pictureOf(user).endsWith("profile_picture.jpg"));
        } finally {
            ParseUser.logOut();
            Backend.rest("DELETE", "users/" + user.getObjectId(), null);
        }
    }

    private static void pick(UserVideosActivity profile, Intent picker, int width, int height) throws Exception {
        Uri uri = Backend.galleryPicture(profile.getContentResolver(), width, height);
        shadowOf(profile).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(uri));
    }

    private static String pictureOf(ParseUser user) {
        try {
            JSONObject row = Backend.rest("GET", "users/" + user.getObjectId(), null);
            // Returning null while the row has no profile_picture is what the wait above keys on;
            // checked exceptions are wrapped so that the method can be called inside the lambda.
            return row.has("profile_picture") ? row.getJSONObject("profile_picture").getString("name") : null;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Test
    public void buttonsCloseOpenSettingsAndRecordTheShownTemplate() throws Exception {
        CydevoApp.getInstance().setUser(ParseUser.logIn("bob", "bob-pass"));
        JSONArray videos = videosOf("bob");
        UserVideosActivity profile = open("bob").get();

        profile.videosPager.setCurrentItem(1);
        // The recorder gets the templateID field of the video on page 1, passed under the extra
        // key "templateId" (the casing differs between the two).
        profile.findViewById(R.id.btnGoToRecorderFromUserScreen).performClick();
        Intent recorder = shadowOf(profile).getNextStartedActivity();
        assertEquals(Recorder2Activity.class.getName(), recorder.getComponent().getClassName());
        assertEquals(videos.getJSONObject(1).getString("templateID"), recorder.getStringExtra("templateId"));

        profile.findViewById(R.id.btnUserSettings).performClick();
        assertEquals(SettingsActivity.class.getName(),
                shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
        // Opening settings also finishes the profile screen.
        assertTrue(profile.isFinishing());

        UserVideosActivity other = open("bob").get();
        // The back button only finishes the screen and starts nothing.
        other.findViewById(R.id.btnUserBack).performClick();
        assertTrue(other.isFinishing());
        assertNull(shadowOf(other).getNextStartedActivity());
    }

    @Test
    public void turningToLandscapeOpensTheShownVideoOnceUntilResumed() throws Exception {
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        CydevoApp.getInstance().setUser(ParseUser.logIn("alice", "alice-pass"));
        JSONArray videos = videosOf("bob");
        ActivityController<UserVideosActivity> controller = open("bob");
        UserVideosActivity profile = controller.get();

        // Two turns in a row, with y at 0.5 and then 0.7, start the landscape screen once, and
        // nothing else is queued. It uses page 0's video URL. After a pause and resume, a single
        // turn opens it again.
        turn(sensors, accelerometer, 0.5f);
        turn(sensors, accelerometer, 0.7f);
        assertEquals(TemplatesLandscapeActivity.class.getName(),
                shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(profile).getNextStartedActivity());
        assertEquals(videos.getJSONObject(0).getString("videoURL"), CydevoApp.getInstance().getVideoUrl());

        controller.pause().resume();
        turn(sensors, accelerometer, 0.5f);
        assertEquals(TemplatesLandscapeActivity.class.getName(),
                shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
    }

    /** Held landscape, turned left: about 273 degrees (y changes the angle a little). */
    private static void turn(SensorManager sensors, Sensor accelerometer, float y) {
        // The main looper is idled after each event so that whatever the listener posts has run
        // before the test checks the started activities.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(accelerometer).setValues(new float[] {9.8f, y, 0f}).build());
        shadowOf(Looper.getMainLooper()).idle();
    }
}
