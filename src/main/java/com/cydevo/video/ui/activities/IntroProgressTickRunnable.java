package com.cydevo.video.ui.activities;

import com.cydevo.video.utils.Logger;

class IntroProgressTickRunnable implements Runnable {
  /**
   * interval and limit are read on every tick, so changing them mid-run moves where progress
   * stops.
   */
  final IntroProgressTask task;

 IntroProgressTickRunnable(IntroProgressTask task) {
   this.task = task;
 }

 @Override
 public void run() {
	 Logger.log("Timer 1: nullll");
     
	// Adds 1 per tick while interval × progress < limit. With interval 10 and limit 100, progress
	// stops at 10.
	if (task.interval * task.progressBar.getProgress() < task.limit) {
        task.progressBar.setProgress(task.progressBar.getProgress() + 1);
    }
 }
}
