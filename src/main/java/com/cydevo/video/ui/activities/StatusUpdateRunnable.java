package com.cydevo.video.ui.activities;

import android.view.View;

/**
 * The label "End" stops recording; any other label is shown in instructionText, reached through
 * the CountdownTask.
 */
class StatusUpdateRunnable implements Runnable {
  final CountdownTask activity;

  StatusUpdateRunnable(CountdownTask activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    if (activity.activity.label.equals("End")) {
    	activity.activity.stopRecording();
    } else {
    	activity.activity.instructionText.setVisibility(View.VISIBLE);
    	activity.activity.instructionText.setText(activity.activity.label);
    }
  }
}
