package com.cydevo.video.ui.activities;

import android.widget.ProgressBar;

import java.util.TimerTask;

/**
 * Same as IntroProgressTask but with a multiplier; the ProgressBar may only change on the UI
 * thread.
 */
class SecondProgressTask extends TimerTask {
  final Recorder2Activity activity;
  final ProgressBar progressBar;
  final int multiplier;
  final int limit;

  SecondProgressTask(Recorder2Activity activity, ProgressBar progressBar, int multiplier, int limit) {
    this.activity = activity;
    this.progressBar = progressBar;
    this.multiplier = multiplier;
    this.limit = limit;
  }

  @Override
  public void run() {
	  activity.runOnUiThread(new DelayedProgressTickRunnable(this));
  }
}
