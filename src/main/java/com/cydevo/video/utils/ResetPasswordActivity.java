package com.cydevo.video.utils;

import android.app.AlertDialog;
import android.os.Bundle;
import android.preference.PreferenceActivity;

import com.cydevo.video.core.CydevoApp;
import com.parse.ParseException;
import com.parse.ParseUser;

/**
 * Opens only to send a reset mail for the current user and closes when the dialog's button is
 * pressed.
 */
public class ResetPasswordActivity extends PreferenceActivity {

	AlertDialog resetDialog;

	protected void resetPassword() {

		Logger.log("Reset Password Process");

		try {

			// The dialog is shown before the request is sent; a failed request changes its message.
			resetDialog = new AlertDialog.Builder(this).create();
			resetDialog.setTitle("Password Reset");
			resetDialog.setMessage("Your password has been reset. " + "Please check your mail.");
			resetDialog.setButton("OK", new ResetDialogListener(this));
			resetDialog.show();
			ParseUser.requestPasswordReset(CydevoApp.getInstance().getUser().getEmail());

		} catch (ParseException e) {
			resetDialog.setMessage("Your password could not be reset. " + e.getMessage());
			e.printStackTrace();
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		resetPassword();
		super.onCreate(savedInstanceState);
	}
}
