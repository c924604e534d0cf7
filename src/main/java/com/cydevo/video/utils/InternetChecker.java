/*
 * Confirms real internet access by fetching the server URL held in resources, records the outcome
 * in NetworkUtils.isConnected, and passes it on to the wrapped callback as the string "true" or
 * "false". The incoming result string is ignored.
 */
package com.cydevo.video.utils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

import android.content.Context;

import com.cydevo.messenger.R;
import com.cydevo.video.push.PushCallback;

final class InternetChecker implements PushCallback {
	final Context context;
	final PushCallback callback;

	InternetChecker(Context context, PushCallback callback) {
		this.context = context;
		this.callback = callback;
	}

	@Override
	public void onResult(String result) {
		String str = "";
		HttpClient httpClient = new DefaultHttpClient();
		try {
			HttpGet httpGet = new HttpGet(context.getString(R.string.parse_server_url));
			HttpResponse response = httpClient.execute(httpGet);
			HttpEntity entity = response.getEntity();
			InputStream is = entity.getContent();
			// Reads the whole body line by line, so any non-empty response counts as connected.
			BufferedReader reader = new BufferedReader(new InputStreamReader(is, "iso-8859-1"), 8);
			StringBuilder sb = new StringBuilder();
			String line = null;
			while ((line = reader.readLine()) != null) {
				sb.append(line + "\n");
			}
			str = sb.toString();
			is.close();
		} catch (Exception e) {
			// Any failure, such as an unreachable host or a bad URL, leaves str empty, so the
			// check reports false.
			Logger.log("Problem in the internet connection");
		} finally {
			// Closes the connection, and with it a stream left open by an exception.
			httpClient.getConnectionManager().shutdown();
		}

		// The static flag is written before the callback runs, so the callback can read the same
		// value.
		NetworkUtils.isConnected = str.equals("") ? false : true;
		callback.onResult(NetworkUtils.isConnected + "");
	}
}
