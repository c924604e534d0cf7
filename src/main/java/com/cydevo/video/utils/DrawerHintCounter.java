/*
 * Decides whether to show the drawer hint, counting calls in private preferences so only the first
 * five calls return true.
 */
package com.cydevo.video.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class DrawerHintCounter {

	public static boolean shouldShowDrawerHint(Context context) {
		boolean smallerThanFive = false;

		SharedPreferences preferences = context.getSharedPreferences("cydevo", Context.MODE_PRIVATE);
		int counter = 0;
		counter = preferences.getInt("timesDrawer", counter);

		// The counter stops at 5, so later calls write nothing and return false.
		if (counter < 5) {
			smallerThanFive = true;
			preferences.edit().putInt("timesDrawer", counter + 1).apply();
		}

		return smallerThanFive;

	}
}
