package com.cydevo.video.ui.activities;

import com.cydevo.video.utils.Logger;

class SecondProgressTickRunnable implements Runnable {
  /**
   * interval and limit are read each tick; the log line shows progress before this tick's
   * increment.
   */
  final SecondProgressTask task;

 SecondProgressTickRunnable(SecondProgressTask task) {
   this.task = task;
 }

 @Override
 public void run() {
	 Logger.log("Timer2: progress: " + task.progressBar.getProgress());

	// Adds 1 per tick while interval × progress < limit. With interval 5 and limit 100,
	// progress stops at 20.
	if(task.interval * task.progressBar.getProgress() < task.limit){
        task.progressBar.setProgress(task.progressBar.getProgress() + 1);
    }
 }
}
