/*
 * Runs on the UI thread for each StopTimerTask tick and follows the intro playback on the recorder
 * activity. While the intro player is playing, it cancels the countdown if the intro flag is off.
 * Otherwise it reads the playback position, hides the first-frame cover once past 100 ms, and
 * stops playback at stopAtMsec. After recording has started, it also shows how many seconds are
 * left.
 */
package com.cydevo.video.ui.activities;

import android.view.View;

import com.cydevo.video.utils.Logger;

class PlaybackProgressRunnable implements Runnable
{
   final StopTimerTask task;

   PlaybackProgressRunnable(StopTimerTask task)
   {
      this.task = task;
   }

   @Override
   public void run()
   {
      if(task.recorder.introPlayer != null && task.recorder.introPlayer.isPlaying())
      {
         if(!task.recorder.introPlaying)
         {
            task.recorder.cancelCountdown();
         }
         else
         {
            long msec = task.recorder.introPlayer.getCurrentPosition();

            long timeRemaining = task.stopAtMsec - msec;

            Logger.log("Media posisition: " + msec + " and stopAtMsec: " + task.stopAtMsec);

            if(msec > 100)
            {
               task.recorder.coverFirst.setVisibility(View.INVISIBLE);
               task.recorder.coverFirst.invalidate();
            }

            if(msec >= task.stopAtMsec)
            {
               task.recorder.stopPlayback();
            }

            if(task.recorder.started)
            {

               // For example, stopAtMsec 5000 at position 2500 leaves 2500 ms, which shows "3".
               // The exact values 1000, 2000 and 3000 match no branch and keep the old text.
               if(timeRemaining < 1000)
               {
                  task.recorder.instructionText.setText("1");
               }
               else if(timeRemaining > 1000 && timeRemaining < 2000)
               {
                  task.recorder.instructionText.setText("2");
               }
               else if(timeRemaining > 2000 && timeRemaining < 3000)
               {
                  task.recorder.instructionText.setText("3");
               }
               else if(timeRemaining > 3000 && timeRemaining < 4000)
               {
                  task.recorder.instructionText.setText("Get Ready");
               }
            }
         }
      }
   }
}
