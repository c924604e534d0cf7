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
     * The callback runs on the background thread with an empty body, so PushStarter never sees
     * "true".
     */
    protected String runCheck(Void... voids) {
        String resultBody = "";
        callback.onResult(resultBody);
        return null;
    }
}
