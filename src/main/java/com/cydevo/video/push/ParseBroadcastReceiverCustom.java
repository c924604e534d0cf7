/*
 * On each received broadcast, runs NetworkUtils' connection check with a PushStarter callback that
 * may start the push service.
 */
package com.cydevo.video.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cydevo.video.utils.NetworkUtils;

public class ParseBroadcastReceiverCustom extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        NetworkUtils.checkConnectionAndNotify(context, new PushStarter(this, context));
    }
}
