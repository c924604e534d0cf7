/*
 * Shows the settings preferences and titles the username and email entries with the current user's
 * values, then reports a screen view.
 */
package com.cydevo.video.ui.activities;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import com.cydevo.messenger.R;
import com.cydevo.video.core.CydevoApp;

public class SettingsActivity extends PreferenceActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.layout.activity_settings);

		getPreferenceScreen().findPreference("user_name")
				.setTitle(
						"Username: "
								+ CydevoApp.getInstance().getUser().getUsername());
		getPreferenceScreen().findPreference("user_email").setTitle(
				"Email: " + CydevoApp.getInstance().getUser().getEmail());

		// Analytics failures are only printed, so the settings screen still opens.
		try {
			CydevoApp.getInstance().getTracker().setScreenName("Settings");
			CydevoApp.getInstance().getTracker().send(new com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder().build());
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
