/*
 * When a page's video finishes, it hides the video and shows the cover and play button. It also
 * resets the flags, so the next play tap counts a new view and waits again for preparation. It
 * then sends a full-view analytics event with the video's id and position.
 */
package com.cydevo.video.ui.fragments;

import android.media.MediaPlayer;
import android.view.View;

import com.google.android.gms.analytics.HitBuilders;
import com.cydevo.video.core.CydevoApp;

class VideoCompletionListener implements MediaPlayer.OnCompletionListener
{
   final VideoFragment page;

   VideoCompletionListener(VideoFragment page)
   {
      this.page = page;
   }

   @Override
   public void onCompletion(MediaPlayer mediaPlayer)
   {
      page.videoView.setVisibility(View.GONE);
      page.coverImage.setVisibility(View.VISIBLE);
      page.playButton.setVisibility(View.VISIBLE);
      page.countNextPlay = true;
      page.ready = false;

      // Event Category: Cydevo_View
      // Event Action: View_100
      // Event Label: [videoId]
      // Event Value: [position]
      CydevoApp.getInstance().getTracker().send(new HitBuilders.EventBuilder().setCategory("Cydevo_View").setAction("View_100").setLabel(page.objectId).setValue(
            page.position).build());
   }
}
