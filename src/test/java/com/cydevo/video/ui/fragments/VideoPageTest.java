/*
 * Drives VideoFragment pages inside TemplatesActivity against the backend reached through
 * Backend's REST helpers. The @Before step copies selected fields of a seeded video into a new
 * CydevoVideo owned by the new user. @After deletes both, so tests that like, view or delete only
 * touch that copy. show signs in, pages the feed to a video and waits until the fragment has its
 * view, video and owner. Server-side effects land asynchronously, so assertions about them poll
 * with Backend.idleUntil.
 */
package com.cydevo.video.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.cydevo.messenger.R;
import com.cydevo.video.Backend;
import com.cydevo.video.core.CydevoApp;
import com.cydevo.video.model.VideoItem;
import com.cydevo.video.ui.activities.TemplatesActivity;
import com.cydevo.video.ui.activities.TemplatesTest;
import com.cydevo.video.utils.DimensionUtils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Each test has a new user (name over 16 characters) owning a new video in the space template. */
@RunWith(RobolectricTestRunner.class)
public class VideoPageTest {

    /**
     * The 11-character prefix plus the millisecond timestamp keeps the name unique per run and
     * over 16 characters, which the truncation check in playPauseAndAReplayAddsAView relies on.
     */
    final String name = "feed-owner-" + System.currentTimeMillis();
    String userId;
    String videoId;

    @Before
    public void ownVideo() throws Exception {
        userId = TemplatesTest.newUser(name);
        // The JSONObject(source, names) constructor copies only the listed keys, so the new row
        // takes the seed's template, media and state but not its objectId, owner or counters; the
        // next line sets this user as owner and 5 views.
        JSONObject video = new JSONObject(Backend.first("CydevoVideo", "{\"wistiaVideoId\":\"seed-space-bob\"}"), new String[] {"templateID", "templateTitle", "video", "coverPhoto", "state"});
        video.put("creatorUsername", name).put("videoViews", 5).put("user", new JSONObject(pointer("_User", userId)));
        videoId = Backend.rest("POST", "classes/CydevoVideo", video.toString()).getString("objectId");
    }

    @After
    public void removeThem() throws Exception {
        Backend.rest("DELETE", "classes/CydevoVideo/" + videoId, null);
        Backend.rest("DELETE", "users/" + userId, null);
    }

    /**
     * Builds a pointer object in the backend's REST JSON format; the id is inserted unescaped, so
     * it must not contain quotes.
     */
    static String pointer(String className, String id) {
        return "{\"__type\":\"Pointer\",\"className\":\"" + className + "\",\"objectId\":\"" + id + "\"}";
    }

    /** For idleUntil's conditions. */
    static JSONObject get(String path) {
        try {
            return Backend.rest("GET", path, null);
        } catch (Exception e) {
            // Rethrown unchecked so the method can be called inside idleUntil's lambdas, which
            // can't throw checked exceptions.
            throw new RuntimeException(e);
        }
    }

    /** The video's likes on the backend, only the user's if given. */
    static int likes(String videoId, String userId) {
        // With no user the filter adds nothing and every user's likes are counted; with one, a
        // fromUser pointer narrows the count to that user's likes.
        String from = userId == null ? "" : ",\"fromUser\":" + pointer("_User", userId);
        String where = "{\"type\":\"like\",\"cydevo\":" + pointer("CydevoVideo", videoId) + from + "}";
        // count=1 with limit=0 asks for the total only, with no rows; optInt gives 0 if count is
        // absent.
        return get("classes/Activity?count=1&limit=0&where=" + Uri.encode(where)).optInt("count");
    }

    /** Opens the templates screen as the new user and shows a video of a template. */
    VideoFragment show(int template, String id) throws Exception {
        // Signs in as the new user through the templates screen and takes the feed fragment at the
        // given template index.
        TemplatesFragment feed = TemplatesTest.page(TemplatesTest.open(name, "pass").get(), template);
        int i = 0;
        // The search has no bound: if the id is not in the feed, i runs past the end and an
        // ArrayIndexOutOfBoundsException ends the test.
        while (!feed.videos[i].getObjectId().equals(id)) {
            i++;
        }
        feed.viewPager.setCurrentItem(i);
        // instantiateItem returns the page fragment at position i; its view, video and owner load
        // after this returns, hence the wait.
        VideoFragment page = (VideoFragment) feed.pagerAdapter.instantiateItem(feed.viewPager, i);
        Backend.idleUntil(() -> page.getView() != null && page.video != null && page.owner != null);
        return page;
    }

    static String text(VideoFragment page, int id) {
        // The id must name a TextView in the page layout, or the cast fails.
        return ((TextView) page.getView().findViewById(id)).getText().toString();
    }

    @Test
    public void pagesShowOwnerPictureViewsAndLikes() throws Exception {
        // Uses bob's seeded video in template 0; its like count is read before the page opens so
        // the label can be compared with it.
        JSONObject seed = Backend.first("CydevoVideo", "{\"wistiaVideoId\":\"seed-sunrise-bob\"}");
        int likes = likes(seed.getString("objectId"), null);
        VideoFragment page = show(0, seed.getString("objectId"));
        assertEquals("bob", text(page, R.id.btnUserName));
        assertEquals(seed.getInt("videoViews") + " views", text(page, R.id.btnViewsText));
        // The like label is filled in after a backend query, so it is polled rather than asserted
        // once.
        Backend.idleUntil(() -> text(page, R.id.textLike).equals("" + likes));
        // bob's picture, rounded at 25 dp
        Backend.idleUntil(() -> page.userImageButton.getDrawable().getIntrinsicWidth() == DimensionUtils.dpToPx(page.context, 25));
    }

    @Test
    public void playPauseAndAReplayAddsAView() throws Exception {
        VideoFragment page = show(2, videoId);
        // Owner names are shown cut to 16 characters, so the generated name appears truncated.
        assertEquals(name.substring(0, 16), text(page, R.id.btnUserName));
        page.playButton.performClick();
        assertEquals(View.VISIBLE, page.videoView.getVisibility());
        TemplatesTest.showing(page.pauseButton, page.playButton);
        page.pauseButton.performClick();
        TemplatesTest.showing(page.playButton, page.pauseButton);

        // Playing again after a pause adds no view; only once onCompletion has fired does the next
        // play count as a replay and add one, shown at once and saved to the server later.
        int views = page.viewCount;
        page.playButton.performClick();
        assertEquals(views, page.viewCount);
        // Robolectric's shadow exposes the completion listener the fragment set on the VideoView,
        // so the test can end playback without media.
        shadowOf(page.videoView).getOnCompletionListener().onCompletion(null);
        page.playButton.performClick();
        assertEquals((views + 1) + " views", text(page, R.id.btnViewsText));
        Backend.idleUntil(() -> get("classes/CydevoVideo/" + videoId).optInt("videoViews") == views + 1);
        page.getActivity().findViewById(R.id.userImgGoToProfileText).performClick(); // stops the shown video
        TemplatesTest.showing(page.playButton, page.videoView);
    }

    @Test
    public void likeUnlikeAndTheLikeShownAgain() throws Exception {
        VideoFragment page = show(2, videoId);
        // The icon and count change at once on click, before the backend stores the like row that
        // likes() counts.
        page.likeButton.performClick();
        assertEquals(R.drawable.likefull, shadowOf(page.likeButton.getDrawable()).getCreatedFromResId());
        assertEquals("1", text(page, R.id.textLike));
        Backend.idleUntil(() -> likes(videoId, userId) == 1);

        // A fresh page of the same video must learn the like from the backend, so liked is awaited
        // before the full-heart check; clicking then unlikes.
        VideoFragment again = show(2, videoId);
        Backend.idleUntil(() -> again.liked);
        assertEquals(R.drawable.likefull, shadowOf(again.likeButton.getDrawable()).getCreatedFromResId());
        again.likeButton.performClick();
        assertEquals(R.drawable.like, shadowOf(again.likeButton.getDrawable()).getCreatedFromResId());
        assertEquals("0", text(again, R.id.textLike));
        Backend.idleUntil(() -> likes(videoId, userId) == 0);
    }

    @Test
    public void optionsShareCopyAndReportAnotherUsersVideo() throws Exception {
        // bob's seeded video belongs to another user, so the page offers report rather than
        // delete.
        String id = Backend.first("CydevoVideo", "{\"wistiaVideoId\":\"seed-sunrise-bob\"}").getString("objectId");
        VideoFragment page = show(0, id);
        TemplatesTest.showing(page.reportButton, page.deleteButton);

        // viewsButton opens optionsDialog, which share and copy are clicked in; it is reopened
        // before each action.
        page.viewsButton.performClick();
        page.optionsDialog.findViewById(R.id.dialogButtonShare).performClick();
        // The started intent wraps the share intent, which is read from its EXTRA_INTENT.
        Intent share = shadowOf(page.getActivity()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", share.getType());
        // The shared text ends with the video's link built from its objectId, the same link the
        // copy action puts on the clipboard.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("http://app.example/v/" + id));

        page.viewsButton.performClick();
        page.optionsDialog.findViewById(R.id.copyToClip).performClick();
        ClipboardManager clipboard = page.context.getSystemService(ClipboardManager.class);
        assertEquals("http://app.example/v/" + id, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        page.viewsButton.performClick();
        page.reportButton.performClick();
        // The report mail also arrives wrapped; its body must name the video id and the signed-in
        // user.
        Intent mail = shadowOf(page.getActivity()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        String report = mail.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(report.contains(id) && report.contains("user: " + name));
    }

    @Test
    public void theOwnerDeletesTheirVideoAfterConfirming() throws Exception {
        VideoFragment page = show(2, videoId);
        TemplatesTest.showing(page.deleteButton, page.reportButton);

        page.viewsButton.performClick();
        page.deleteButton.performClick();
        // Nothing is written before the dialog is confirmed, so the state is still published.
        assertEquals("published", get("classes/CydevoVideo/" + videoId).getString("state"));
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TemplatesActivity activity = (TemplatesActivity) page.getActivity();
        // A successful delete replaces the activity's pager adapter when the feed reloads; keeping
        // the old one lets the wait detect that.
        Object shown = activity.pagerAdapter;
        Backend.idleUntil(() -> activity.pagerAdapter != shown);
        // Deleting sets the state to deleted rather than removing the row, and the reloaded feed
        // no longer lists the video.
        assertEquals("deleted", get("classes/CydevoVideo/" + videoId).getString("state"));
        for (VideoItem video : TemplatesTest.page(activity, 2).videos) {
            assertFalse(videoId.equals(video.getObjectId()));
        }
    }

    @Test
    public void aDeleteTheServerRefusesIsNeitherTrackedNorRefreshed() throws Exception {
        VideoFragment page = show(2, videoId);
        page.viewsButton.performClick();
        page.deleteButton.performClick();
        // Removing the row before confirming makes the app's delete request fail on the server.
        Backend.rest("DELETE", "classes/CydevoVideo/" + videoId, null); // removed meanwhile elsewhere
        // Hits are counted before confirming; the Tracker here keeps every sent hit in its hits
        // list.
        int hits = CydevoApp.getInstance().getTracker().hits.size();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TemplatesActivity activity = (TemplatesActivity) page.getActivity();
        Object shown = activity.pagerAdapter;
        // When nothing should happen there is no event to wait for, so the test idles two seconds,
        // then checks that the adapter was not replaced and no hit was added.
        long answered = System.currentTimeMillis() + 2000;
        Backend.idleUntil(() -> System.currentTimeMillis() > answered);
        assertTrue(activity.pagerAdapter == shown);
        assertEquals(hits, CydevoApp.getInstance().getTracker().hits.size());
    }
}
