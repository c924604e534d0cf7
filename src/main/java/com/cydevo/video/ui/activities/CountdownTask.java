/*
 * Each timer run bumps the recorder activity's shared tick count and sets its label for that tick.
 * It then queues a StatusUpdateRunnable on the activity's UI thread, since a TimerTask runs on the
 * timer's own thread.
 */
package com.cydevo.video.ui.activities;

import java.util.TimerTask;

class CountdownTask extends TimerTask
{
   final Recorder2Activity activity;

   CountdownTask(Recorder2Activity activity)
   {
      this.activity = activity;
   }

   @Override
   public void run()
   {
      activity.tickCount++;
      // The label is cleared on every tick, so unmatched ticks such as 2 or 5 to 7 leave it empty.
      activity.label = "";

      if(activity.tickCount == 1)
      {
         activity.label = "Go";
      }
      else if(activity.tickCount == 3 || activity.tickCount == 4)
      {
         activity.label = "Stop when done";
      }
      else if(activity.tickCount == 8)
      {
         activity.label = "3";
      }
      else if(activity.tickCount == 9)
      {
         activity.label = "2";
      }
      else if(activity.tickCount == 10)
      {
         activity.label = "1";
      }
      else if(activity.tickCount == 11)
      {
         activity.label = "End";
      }

      activity.runOnUiThread(new StatusUpdateRunnable(this));
   }
}
