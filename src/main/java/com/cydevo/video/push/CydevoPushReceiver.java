/*
 * When a push notification is opened, logs it and starts SplashActivity in a new task carrying the
 * push intent's extras.
 */
package com.cydevo.video.push;

import android.content.Context;
import android.content.Intent;

import com.cydevo.video.ui.activities.SplashActivity;
import com.cydevo.video.utils.Logger;
import com.parse.ParsePushBroadcastReceiver;

public class CydevoPushReceiver extends ParsePushBroadcastReceiver {
    @Override
    public void onPushOpen(Context context, Intent intent) {
        Logger.log("Push received!");
        Intent i = new Intent(context, SplashActivity.class);
        i.putExtras(intent.getExtras());
        // Needed because the activity is started from a receiver's context, not from an activity.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);
    }
}
