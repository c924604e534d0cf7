/*
 * Each timer run posts a PlaybackProgressRunnable to the recorder's first surface, so the check
 * against stopAtMsec runs on the UI thread.
 */
package com.cydevo.video.ui.activities;

import java.util.TimerTask;

class StopTimerTask extends TimerTask
{
   final Recorder2Activity recorder;
   final int stopAtMsec;

   StopTimerTask(Recorder2Activity recorder, int stopAtMsec)
   {
      this.recorder = recorder;
      this.stopAtMsec = stopAtMsec;
   }

   @Override
   public void run()
   {
      recorder.firstSurface.post(new PlaybackProgressRunnable(this));
   }
}
