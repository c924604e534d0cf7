package com.cydevo.video.ui.activities;

import com.cydevo.video.utils.Logger;

class ProgressTickRunnable implements Runnable {
  final IntroProgressTask task;

 ProgressTickRunnable(IntroProgressTask task) {
   this.task = task;
 }

 @Override
 public void run() {
	 Logger.log("Timer 1: nullll");
     
	// Adds 1 per tick while step × progress < limit. With step 10 and limit 100, progress stops at
	// 10.
	if (task.step * task.progressBar.getProgress() < task.limit) {
        int value = task.progressBar.getProgress();
        ++value;
        task.progressBar.setProgress(value);
    }
 }
}
