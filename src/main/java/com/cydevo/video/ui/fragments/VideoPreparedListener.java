package com.cydevo.video.ui.fragments;

import android.media.MediaPlayer;
import android.view.View;

import com.google.android.gms.analytics.HitBuilders;
import com.cydevo.video.core.CydevoApp;

/**
 * Swaps spinner and cover for the video once it is ready and records a play event.
 */
class VideoPreparedListener implements MediaPlayer.OnPreparedListener
{
   final VideoFragment page;

   VideoPreparedListener(VideoFragment page)
   {
      this.page = page;
   }

   @Override
   public void onPrepared(MediaPlayer mediaPlayer)
   {
      page.loadSpinner.setVisibility(View.GONE);
      page.loadSpinnerBg.setVisibility(View.GONE);
      page.videoView.setVisibility(View.VISIBLE);
      page.coverImage.setVisibility(View.INVISIBLE);
      // The video is ready, so a later play tap hides the cover instead of showing the spinner.
      page.ready = true;

      // Event Category: Cydevo_View
      // Event Action: View_Play
      // Event Label: [videoId]
      // Event Value: [position]
      CydevoApp.getInstance().getTracker().send(new HitBuilders.EventBuilder().setCategory("Cydevo_View")

      // Action
      .setAction("View_Play")

      // Label
            .setLabel(page.objectId)

            .setValue(page.position).build());
   }
}
