/*
 * Keeps one lazily created instance of shared app state, reached through getInstance, with plain
 * unsynchronised fields that hold whatever the last caller stored. init must run before getTracker
 * returns anything but null, and setTemplates must run before getTemplate, which otherwise walks a
 * null array and throws NullPointerException. Each preference method opens the same private
 * "cydevo" file and writes with apply, so the value is visible to later reads in the process at
 * once while the disk write finishes in the background.
 */
package com.cydevo.video.core;

import android.content.Context;
import android.graphics.Bitmap;

import com.cydevo.messenger.R;
import com.cydevo.video.model.Video;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.parse.Parse;
import com.parse.ParseUser;

import java.util.HashMap;
import java.util.List;

/**
 * Process-wide state: the signed-in user, the templates and categories from the "sync" cloud
 * function, the video shown landscape and the last published video live in memory; the saved
 * login lives in the "cydevo" preferences.
 */
public class CydevoApp {

    private static final String TRACKING_ID = "UA-CYDEVO-1";

    /**
     * Created on the first getInstance call and never reset, so its state lasts as long as the
     * process.
     */
    private static CydevoApp instance;

    /**
     * Lets repeated init calls skip Parse.initialize after the first one.
     */
    private boolean parseInitialized = false;
    private Tracker tracker;
    private ParseUser user;
    private boolean admin;
    private Video[] templates;
    private Video[] categories;
    private String currentCategory;
    private String currentTemplateId;
    private String coverUrl;
    private String videoUrl;
    private Bitmap profileBitmap;
    // Empty while no published video waits to be shared; TemplatesActivity checks it on resume.
    private String shareVideoPath = "";
    private boolean videoReady;
    private boolean sharePending;
    private boolean needsRefresh;

    /**
     * Synchronized so two threads calling it first at the same moment still share one instance.
     */
    public static synchronized CydevoApp getInstance() {
        if (instance == null) {
            instance = new CydevoApp();
        }
        return instance;
    }

    /**
     * SplashActivity calls this on every start; Parse is only initialised the first time in the
     * process.
     */
    public void init(Context context) {
        if (!parseInitialized) {
            Parse.initialize(new Parse.Configuration.Builder(context)
                    .applicationId(context.getString(R.string.parse_app_id))
                    .clientKey(context.getString(R.string.parse_client_key))
                    .server(context.getString(R.string.parse_server_url))
                    .build());
            parseInitialized = true;
        }
        // Runs on every init, unlike the Parse setup, so each call replaces the tracker.
        initTracker(context);
    }

    public void initTracker(Context context) {
        // newTracker builds a new Tracker object for this id on each call.
        tracker = GoogleAnalytics.getInstance(context).newTracker(TRACKING_ID);
    }

    public Tracker getTracker() {
        return tracker;
    }

    public ParseUser getUser() {
        return user;
    }

    public void setUser(ParseUser user) {
        this.user = user;
    }

    public void setAdmin(boolean admin) {
        this.admin = admin;
    }

    /**
     * Stored as "username|password"; an empty login is saved as "|".
     */
    public void saveCredentials(String username, String password, Context context) {
        // For example, "ann" and "pw1" are saved as "ann|pw1", and a reader recovers the two parts
        // by splitting at the bar.
        context.getSharedPreferences("cydevo", Context.MODE_PRIVATE).edit().putString("credentials", username + "|" + password).apply();
    }

    public String getSavedCredentials(Context context) {
        // The default "|" equals what an empty login saves, so a login never saved and an empty
        // one read the same.
        return context.getSharedPreferences("cydevo", Context.MODE_PRIVATE).getString("credentials", "|");
    }

    public void saveLoginType(boolean facebook, Context context) {
        context.getSharedPreferences("cydevo", Context.MODE_PRIVATE).edit().putBoolean("facebookLogin", facebook).apply();
    }

    public boolean isFacebookLogin(Context context) {
        // Reads false when no login type was ever saved.
        return context.getSharedPreferences("cydevo", Context.MODE_PRIVATE).getBoolean("facebookLogin", false);
    }

    public void setLoggedIn(boolean loggedIn, Context context) {
        // Written here and read elsewhere under the "loggedIn" key of the same preferences file.
        context.getSharedPreferences("cydevo", Context.MODE_PRIVATE).edit().putBoolean("loggedIn", loggedIn).apply();
    }

    public void setGuestUser(boolean guest, Context context) {
        context.getSharedPreferences("cydevo", Context.MODE_PRIVATE).edit().putBoolean("guestUser", guest).apply();
    }

    /**
     * Reads the "templates" list of the sync result. Each template's keys go into the Video fields
     * of the same meaning; introEnd and outroStart become the start and end times.
     */
    public void setTemplates(HashMap sync) {
        List list = (List) sync.get("templates");
        // The new array replaces the old one before it is filled, so an exception while reading an
        // item leaves the later slots null.
        templates = new Video[list.size()];
        for (int i = 0; i < list.size(); i++) {
            HashMap item = (HashMap) list.get(i);
            // Every value is cast to String, so a non-string value in the sync result throws
            // ClassCastException, while a missing key just passes null.
            Video template = new Video((String) item.get("id"));
            template.title = (String) item.get("title");
            template.setIconUrl((String) item.get("icon"));
            template.setWallpaper((String) item.get("wallpaper"));
            template.setFinalWallpaper((String) item.get("finalWallpaper"));
            template.setColor((String) item.get("color"));
            template.setTopClips((String) item.get("topClips"));
            template.setVideoFileName((String) item.get("videoFileName"));
            template.setVideoUrl((String) item.get("videoUrl"));
            template.setFirstCover((String) item.get("cover1"));
            template.setSecondCover((String) item.get("cover2"));
            template.setStartTime((String) item.get("introEnd"));
            template.setEndTime((String) item.get("outroStart"));
            templates[i] = template;
        }
    }

    public Video[] getTemplates() {
        return templates;
    }

    /**
     * Returns null when no template has this id.
     */
    public Video getTemplate(String id) {
        // Linear search in the order of the sync result; if two templates share an id, the first
        // one wins.
        for (Video template : templates) {
            if (template.getId().equals(id)) {
                return template;
            }
        }
        return null;
    }

    /**
     * Reads the "categories" list of the sync result; each category keeps its id.
     */
    public void setCategories(HashMap sync) {
        List list = (List) sync.get("categories");
        // A category carries only its id; the other keys of each item are not read.
        categories = new Video[list.size()];
        for (int i = 0; i < list.size(); i++) {
            HashMap item = (HashMap) list.get(i);
            categories[i] = new Video((String) item.get("id"));
        }
    }

    public Video[] getCategories() {
        return categories;
    }

    public void setCurrentCategory(String currentCategory) {
        this.currentCategory = currentCategory;
    }

    public void setCurrentTemplateId(String currentTemplateId) {
        this.currentTemplateId = currentTemplateId;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public Bitmap getProfileBitmap() {
        return profileBitmap;
    }

    public void setProfileBitmap(Bitmap profileBitmap) {
        this.profileBitmap = profileBitmap;
    }

    public String getShareVideoPath() {
        return shareVideoPath;
    }

    public void setShareVideoPath(String shareVideoPath) {
        this.shareVideoPath = shareVideoPath;
    }

    public boolean isVideoReady() {
        return videoReady;
    }

    public void setVideoReady(boolean videoReady) {
        this.videoReady = videoReady;
    }

    public boolean isSharePending() {
        return sharePending;
    }

    public void setNeedsRefresh(boolean needsRefresh) {
        this.needsRefresh = needsRefresh;
    }
}
