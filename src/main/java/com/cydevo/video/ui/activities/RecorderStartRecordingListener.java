/*
 * Each click calls Recorder2Activity.startRecording directly; this listener adds no guard, so
 * repeated clicks call startRecording each time.
 */
package com.cydevo.video.ui.activities;

import android.view.View;

/**
 * Forwards button clicks to the recorder
 */
class RecorderStartRecordingListener implements View.OnClickListener {
  final Recorder2Activity activity;

  RecorderStartRecordingListener(final Recorder2Activity activity) {

    this.activity = activity;
  }

  @Override
  public void onClick(final View v) {
    activity.startRecording();
  }
}
