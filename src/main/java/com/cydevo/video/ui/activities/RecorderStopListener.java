/*
 * On tap, stops the recorder first and then finishes the activity, so recording ends before the
 * screen closes.
 */
package com.cydevo.video.ui.activities;

import android.view.View;

class RecorderStopListener implements View.OnClickListener
{
   final Recorder2Activity activity;

   RecorderStopListener(Recorder2Activity activity)
   {
      this.activity = activity;
   }

   @Override
   public void onClick(View v)
   {
      activity.stopRecorder();
      activity.finish();
   }
}
