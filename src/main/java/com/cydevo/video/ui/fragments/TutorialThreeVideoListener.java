/*
 * Once the video of tutorial page 3 is prepared, it loops, so the clip keeps replaying instead of
 * stopping at its end.
 */
package com.cydevo.video.ui.fragments;

import android.media.MediaPlayer;

class TutorialThreeVideoListener implements MediaPlayer.OnPreparedListener
{
   final TutorialFragment fragment;

   TutorialThreeVideoListener(TutorialFragment fragment)
   {
      this.fragment = fragment;
   }

   @Override
   public void onPrepared(MediaPlayer mediaPlayer)
   {
      mediaPlayer.setLooping(true);
   }
}
