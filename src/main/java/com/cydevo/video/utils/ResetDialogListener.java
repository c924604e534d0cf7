/*
 * Handles the reset dialog's OK button by dismissing the dialog and closing the activity that
 * showed it.
 */
package com.cydevo.video.utils;

import android.content.DialogInterface;

class ResetDialogListener implements DialogInterface.OnClickListener {
	final ResetPasswordActivity activity;

	ResetDialogListener(ResetPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.resetDialog.dismiss();
		activity.finish();
	}
}
