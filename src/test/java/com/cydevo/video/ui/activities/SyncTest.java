/*
 * Signs bob in through the splash and checks that synced templates and the first template page's
 * videos reach the app. The splash, started with bob's saved login, must open TemplatesActivity.
 * CydevoApp then holds three templates, and once the first TemplatesFragment's videos arrive it
 * holds as many as the backend's videos_by_template function returns for sunrise.
 */
package com.cydevo.video.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.cydevo.video.Backend;
import com.cydevo.video.core.CydevoApp;
import com.cydevo.video.ui.fragments.TemplatesFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SyncTest {

    @Test
    public void syncAndTemplateVideosReachTheApp() throws Exception {
        CydevoApp.getInstance().saveCredentials("bob", "bob-pass", RuntimeEnvironment.getApplication());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Backend.idleUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(TemplatesActivity.class.getName(), next.getComponent().getClassName());

        assertEquals(3, CydevoApp.getInstance().getTemplates().length);
        assertEquals("Sunrise", CydevoApp.getInstance().getTemplates()[0].getTitle());
        // getVideoFileName comes without an extension, so ".mp4" is appended before comparing.
        assertEquals("sunrise.mp4", CydevoApp.getInstance().getTemplate("sunrise").getVideoFileName() + ".mp4");
        assertTrue(CydevoApp.getInstance().getTemplate("city").getVideoUrl().endsWith(".mp4"));

        TemplatesActivity templates = Robolectric.buildActivity(TemplatesActivity.class, next).setup().get();
        // instantiateItem hands back the pager's fragment for position 0 so that its videos field
        // can be watched.
        TemplatesFragment first = (TemplatesFragment) templates.pagerAdapter.instantiateItem(templates.viewPager, 0);
        Backend.idleUntil(() -> first.videos != null);
        assertEquals(Backend.rest("POST", "functions/videos_by_template", "{\"template_id\":\"sunrise\"}")
                .getJSONArray("result").length(), first.videos.length);
        assertEquals("sunrise", first.videos[0].getTemplateId());
    }
}
