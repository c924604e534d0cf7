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

      // countNextPlay starts true and is set again on completion, so a view is counted on the
      // first play and on each replay of a finished video, once per finish.
      if(page.countNextPlay)
      {
         page.incrementViews();
      }

      page.countNextPlay = false;
   }
}
