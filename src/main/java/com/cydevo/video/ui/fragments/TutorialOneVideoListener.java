/*
 * Once the video of tutorial page 1 is prepared, it loops, so the clip keeps replaying instead of
 * stopping at its end.
 */
package com.cydevo.video.ui.fragments;

import android.media.MediaPlayer;

class TutorialOneVideoListener implements MediaPlayer.OnPreparedListener
{
   final TutorialFragment fragment;

   TutorialOneVideoListener(TutorialFragment fragment)
   {
      this.fragment = fragment;
   }

   @Override
   public void onPrepared(MediaPlayer mediaPlayer)
   {
      mediaPlayer.setLooping(true);
   }
}
