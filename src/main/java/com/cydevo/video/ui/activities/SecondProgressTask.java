package com.cydevo.video.ui.activities;

import android.widget.ProgressBar;

import java.util.TimerTask;

/**
 * Same as IntroProgressTask, for the second progress bar; the ProgressBar may only change on the UI
 * thread.
 */
class SecondProgressTask extends TimerTask {
  final Recorder2Activity activity;
  final ProgressBar progressBar;
  final int interval;
  final int limit;

  SecondProgressTask(Recorder2Activity activity, ProgressBar progressBar, int interval, int limit) {
    this.activity = activity;
    this.progressBar = progressBar;
    this.interval = interval;
    this.limit = limit;
  }

  @Override
  public void run() {
	  activity.runOnUiThread(new SecondProgressTickRunnable(this));
  }
}
