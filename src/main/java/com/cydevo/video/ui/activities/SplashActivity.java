/*
 * Serves as the startup screen: it logs device details, initialises the app and analytics, then
 * chooses how to sign in. With a network, it logs in through Facebook if that was used before,
 * logs in with saved credentials if present, or otherwise waits 3000 ms and hands off to
 * SplashDelayRunnable. Without a network, it shows an alert and stops. The login, template-sync
 * and admin-check callbacks live in separate classes that receive this activity.
 */
package com.cydevo.video.ui.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;

import com.cydevo.messenger.R;
import com.cydevo.video.core.CydevoApp;
import com.cydevo.video.utils.Logger;
import com.cydevo.video.utils.NetworkUtils;
import com.parse.ParseCloud;
import com.parse.ParseFacebookUtils;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class SplashActivity extends Activity {
	ProgressDialog loadingDialog = null;
	ParseUser currentUser = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_splash);
		
		Logger.log("Manfacturer = "+Build.MANUFACTURER);
		Logger.log("Model = "+Build.MODEL);
		Logger.log("Type = "+Build.TYPE);
		Logger.log("User = "+Build.USER);
		
		Logger.log("Loading the SplashActivity");
		
		// Init and analytics errors are only printed, so startup continues to the login checks.
		try {
			CydevoApp.getInstance().init(this.getApplicationContext());
			CydevoApp.getInstance().getTracker().setScreenName("Splash");
			CydevoApp.getInstance().getTracker().send(new com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder().setNewSession().build());
		} catch(Exception ex) {
			ex.printStackTrace();
		}

		Logger.log("Application OnCreate ");

		// Saved credentials are stored as "username|password"
		String credentials = CydevoApp.getInstance().getSavedCredentials(this);
		// The string is split at the first "|". For example, "name|pw" gives indexOf 4, username
		// "name" and password "pw".
		String username = credentials.substring(0, credentials.indexOf("|"));
		String password = credentials.substring(credentials.indexOf("|") + 1);
		boolean facebook = CydevoApp.getInstance().isFacebookLogin(this);

		Logger.log("Username: " + username);

		if (NetworkUtils.isNetworkAvailable(this)) {
			if (facebook) {
				logInWithFacebook();
			} else if (!username.equals("") && !credentials.equals("")) {
				logIn(username, password);
			} else {
				Handler handler = new Handler();
				// With nothing to log in with, the splash stays visible for 3000 ms before
				// SplashDelayRunnable runs on the main thread.
				handler.postDelayed(new SplashDelayRunnable(this), 3000);
			}
		} else {
			AlertDialog alertDialog = new AlertDialog.Builder(this).create();
			alertDialog.setTitle("No internet connection");
			alertDialog
					.setMessage("Cydevo requires an internet connection. Please connect to the internet and try again.");
			alertDialog.setButton("OK", new SplashDialogClickListener(this));
			alertDialog.show();
			// Returning here leaves the activity waiting on the dialog, whose listener handles
			// what happens next.
			return;
		}
	}

	private void logInWithFacebook() {
		// These are the Facebook read permissions requested at login.
		List<String> permissions = Arrays.asList("email", "public_profile");
		ParseFacebookUtils.logIn(permissions, this, new SplashFacebookLoginCallback(this));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.splash, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// The settings item is consumed with no action.
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * This calls the cloud function "sync" with no parameters, and its result goes to
	 * SplashTemplatesCallback.
	 */
	public void syncTemplates() {

		HashMap<String, String> params = new HashMap<String, String>();
		ParseCloud.callFunctionInBackground("sync", params,
				new SplashTemplatesCallback(this));
	}

	public void checkAdmin(String username) {
		// This queries the DepAdmin class for rows whose username matches, and the result goes to
		// SplashFindCallback.
		ParseQuery<ParseObject> query = new ParseQuery<ParseObject>("DepAdmin");

		query.whereEqualTo("username", username);

		query.findInBackground(new SplashFindCallback(this));
	}

	public void logIn(String username, String password) {

		// This login runs in the background, and SplashLoginCallback receives the user or the
		// error.
		ParseUser.logInInBackground(username, password,
				new SplashLoginCallback(this));
	}
}
