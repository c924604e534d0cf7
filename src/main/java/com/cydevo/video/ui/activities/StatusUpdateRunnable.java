/*
 * Acts on the label of the CountdownTask's activity: the label "End" stops recording, and any
 * other label is shown in the instruction text, which is made visible first.
 */
package com.cydevo.video.ui.activities;

import android.view.View;

class StatusUpdateRunnable implements Runnable {
  final CountdownTask task;

  StatusUpdateRunnable(CountdownTask task) {
    this.task = task;
  }

  @Override
  public void run() {
    if (task.activity.label.equals("End")) {
    	task.activity.stopRecording();
    } else {
    	task.activity.instructionText.setVisibility(View.VISIBLE);
    	task.activity.instructionText.setText(task.activity.label);
    }
  }
}
