/*
 * Pauses the page's video and swaps the pause button for the play button; the load spinner and its
 * background are hidden too, in case the video was still loading.
 */
package com.cydevo.video.ui.fragments;

import android.view.View;

class PauseClickListener implements View.OnClickListener
{
   final VideoFragment page;

   PauseClickListener(VideoFragment page)
   {
      this.page = page;
   }

   @Override
   public void onClick(View v)
   {

      page.videoView.pause();
      page.playButton.setVisibility(View.VISIBLE);
      page.pauseButton.setVisibility(View.GONE);

      page.loadSpinner.setVisibility(View.GONE);
      page.loadSpinnerBg.setVisibility(View.GONE);
   }
}
