/*
 * Converts dp to whole pixels with the display density, truncating the fraction: 10 dp at density
 * 1.5 gives 15.
 */
package com.cydevo.video.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;

public class DimensionUtils {
	public static int dpToPx(Context context, int dp) {
		Resources r = context.getResources();
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics());
	}
}
