package com.cydevo.video.ui.fragments;

import android.view.View;

/**
 * Starts playback and toggles the play and pause buttons.
 */
class PlayClickListener implements View.OnClickListener
{
   final VideoFragment page;

   PlayClickListener(VideoFragment page)
   {
      this.page = page;
   }

   @Override
   public void onClick(View v)
   {
      page.videoView.setVisibility(View.VISIBLE);
      page.videoView.start();
      page.playButton.setVisibility(View.GONE);
      page.pauseButton.setVisibility(View.VISIBLE);

      // Not yet ready, so the spinner shows until the prepared listener hides it.
      if(!page.ready)
      {
         page.loadSpinner.setVisibility(View.VISIBLE);
         page.loadSpinnerBg.setVisibility(View.VISIBLE);
      }
      else
      {
         page.coverImage.setVisibility(View.INVISIBLE);
      }

      // prepared is set on completion, so views are counted only when a finished video is
      // replayed, once per finish.
      if(page.prepared)
      {
         page.incrementViews();
      }

      page.prepared = false;
   }
}
