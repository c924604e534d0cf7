/*
 * Builds an mp4 send intent with a subject, text and the stored file as the stream extra, and
 * opens it through a chooser started from the templates activity.
 */
package com.cydevo.video.ui.activities;

import android.content.Intent;
import android.net.Uri;

import com.cydevo.video.core.CydevoApp;

import java.io.File;
import java.util.TimerTask;

/**
 * Timer task that shares the last created video through a chooser
 * and then clears the stored share path.
 */
class ShareVideoTask extends TimerTask {
    final TemplatesActivity activity;

    ShareVideoTask(TemplatesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        shareIntent.setType("video/mp4");
        shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "My new video");
        shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, "Check out this new video i have created");

        Uri uri = Uri.parse(Uri.fromFile(new File(CydevoApp.getInstance().getShareVideoPath())).toString());
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);

        activity.startActivity(Intent.createChooser(shareIntent, "Share with..."));

        // The path is cleared after the chooser starts, so a later run shares an empty path.
        CydevoApp.getInstance().setShareVideoPath("");
    }
}
