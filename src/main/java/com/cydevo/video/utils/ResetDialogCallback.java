package com.cydevo.video.utils;

import com.parse.ParseException;
import com.parse.RequestPasswordResetCallback;

/**
 * Holds the activity to reach its resetDialog. It does nothing when e is null, which is the
 * successful answer.
 */
class ResetDialogCallback implements RequestPasswordResetCallback {
	final ResetPasswordActivity activity;

	ResetDialogCallback(ResetPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void done(ParseException e) {
		// The dialog already says the mail was sent; a failed request changes its message.
		if (e != null) {
			activity.resetDialog.setMessage("Your password could not be reset. " + e.getMessage());
			e.printStackTrace();
		}
	}
}
