/*
 * Checks connectivity in two stages: the platform's active network state first, then, only when
 * that network is connected and available, a server request run through PushCheckTask and
 * InternetChecker. Either way the callback receives "true" or "false" and isConnected is updated.
 */
package com.cydevo.video.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.cydevo.video.push.PushCallback;
import com.cydevo.video.push.PushCheckTask;

public class NetworkUtils {

	public static void checkConnectionAndNotify(Context context, PushCallback callback) {

		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();

		boolean connected;

		connected = info == null ? false : (!info.isConnected() ? false : (!info.isAvailable() ? false : true));

		if (connected) {
			new PushCheckTask(new InternetChecker(context, callback)).execute((Void[]) null);
		} else {
			// Without a usable network, the callback runs at once on the calling thread.
			isConnected = false;
			callback.onResult(connected + "");
		}
	}

	/**
	 * Written by InternetChecker after each check, and false when there is no network.
	 */
	public static boolean isConnected = false;

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		// Only checks that an active network exists, not that it is connected or reaches the
		// internet.
		return activeNetworkInfo != null;
	}
}
