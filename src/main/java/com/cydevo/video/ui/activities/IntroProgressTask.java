/*
 * Timer task whose run, on the Timer's background thread, posts an IntroProgressTickRunnable to
 * the activity's UI thread; that runnable reads this task's interval, progressBar and limit
 * fields.
 */
package com.cydevo.video.ui.activities;

import android.widget.ProgressBar;

import java.util.TimerTask;

class IntroProgressTask  extends TimerTask {
  final Recorder2Activity activity;
  final int interval;
  final ProgressBar progressBar;
  final int limit;

  IntroProgressTask(Recorder2Activity activity, int interval, ProgressBar progressBar, int limit) {
    this.activity = activity;
    this.interval = interval;
    this.progressBar = progressBar;
    this.limit = limit;
  }

  @Override
  public void run() {
	  activity.runOnUiThread(new IntroProgressTickRunnable(this));
  }
}
