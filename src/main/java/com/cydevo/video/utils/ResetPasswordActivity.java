/*
 * A preference screen that starts a password reset as soon as it is created and closes when the
 * dialog's OK button is pressed.
 */
package com.cydevo.video.utils;

import android.app.AlertDialog;
import android.os.Bundle;
import android.preference.PreferenceActivity;

import com.cydevo.video.core.CydevoApp;
import com.parse.ParseUser;

public class ResetPasswordActivity extends PreferenceActivity {

	/**
	 * Shared with ResetDialogListener, which dismisses it.
	 */
	AlertDialog resetDialog;

	protected void resetPassword() {

		Logger.log("Reset Password Process");

		// The dialog is shown before the request is sent; ResetDialogCallback changes its message
		// when the request fails.
		resetDialog = new AlertDialog.Builder(this).create();
		resetDialog.setTitle("Password Reset");
		resetDialog.setMessage("Your password has been reset. " + "Please check your mail.");
		resetDialog.setButton("OK", new ResetDialogListener(this));
		resetDialog.show();
		// Requests the reset in the background for the email of the user held by CydevoApp.
		ParseUser.requestPasswordResetInBackground(CydevoApp.getInstance().getUser().getEmail(),
				new ResetDialogCallback(this));

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		resetPassword();
		super.onCreate(savedInstanceState);
	}
}
