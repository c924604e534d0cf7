/*
 * Starts the Parse PushService when the check result is exactly "true" and does nothing otherwise.
 */
package com.cydevo.video.push;

import android.content.Context;
import android.content.Intent;

import com.parse.PushService;

class PushStarter implements PushCallback {

    final ParseBroadcastReceiverCustom receiver;
    final Context context;

    PushStarter(ParseBroadcastReceiverCustom receiver, Context context) {
        this.receiver = receiver;
        this.context = context;
    }

    @Override
    public void onResult(String resultBody) {
        // Case-sensitive match: "TRUE" or "true " leave the service unstarted, and a null body
        // throws.
        if (resultBody.equals("true")) {
            context.startService(new Intent(context, PushService.class));
        }
    }
}
