package com.cydevo.video.push;

import android.os.AsyncTask;

public class PushCheckTask extends AsyncTask<Void, Void, String> {

    private PushCallback callback;

    public PushCheckTask(PushCallback callback) {
        this.callback = callback;
    }

    @Override
    protected String doInBackground(Void... voids) {
        return runCheck(voids);
    }

    /**
     * The callback (an InternetChecker) runs on the background thread; it ignores the empty body,
     * fetches the backend URL itself and hands "true" or "false" on to PushStarter.
     */
    protected String runCheck(Void... voids) {
        callback.onResult("");
        return null;
    }
}
