package com.cydevo.video.utils;

import android.content.Context;
import android.content.Intent;

public class ShareUtils {

	/**
	 * Offers the text to any app that takes plain text, through the system chooser.
	 */
	public static void share(Context context, String subject, String text) {
		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setType("text/plain");
		shareIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
		shareIntent.putExtra(Intent.EXTRA_TEXT, text);
		// The chooser is shown every time, rather than a default app the user saved.
		context.startActivity(Intent.createChooser(shareIntent, "Share with..."));
	}
}
