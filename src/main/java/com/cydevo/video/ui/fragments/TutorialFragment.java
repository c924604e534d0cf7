/*
 * Builds one tutorial page chosen by the pos argument. Page 0 inflates a plain layout. Pages 1 to
 * 3 share a second layout, set their own background image and start their own bundled raw video,
 * each with a prepared listener that makes it loop.
 */
package com.cydevo.video.ui.fragments;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.VideoView;

import com.cydevo.messenger.R;

public class TutorialFragment extends Fragment
{
   public View rootView;
   public int position = 0;

   /**
    * The position is kept in the arguments, so it is still there when the page's view is rebuilt.
    */
   public static TutorialFragment newInstance(int position)
   {
      TutorialFragment f = new TutorialFragment();
      Bundle args = new Bundle();
      args.putInt("pos", position);
      f.setArguments(args);
      return f;
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
   {
      position = getArguments().getInt("pos");

      // The positions are exclusive, so at most one layout is inflated. A position outside 0 to 3
      // inflates nothing and returns whatever rootView already holds, which is null on first
      // creation.
      if(position == 0)
      {
         rootView = inflater.inflate(R.layout.fragment_tutorial_1, container, false);
      }
      if(position == 1)
      {
         rootView = inflater.inflate(R.layout.fragment_tutorial_2, container, false);

         ImageView bg = (ImageView)rootView.findViewById(R.id.imageTutorial);
         bg.setImageResource(R.drawable.bg02);

         VideoView tutVideo = (VideoView)rootView.findViewById(R.id.videoTutorial);
         tutVideo.setOnPreparedListener(new TutorialOneVideoListener(this));

         // An android.resource URI built from the package name and the raw resource id points the
         // VideoView at a video bundled in the app.
         Uri video = Uri.parse("android.resource://" + container.getContext().getPackageName() + "/" + R.raw.v2);
         tutVideo.setVideoURI(video);
         // start can be called before preparation ends, because VideoView begins playback once the
         // video is prepared; the listener then turns on looping.
         tutVideo.start();
      }
      if(position == 2)
      {
         rootView = inflater.inflate(R.layout.fragment_tutorial_2, container, false);

         ImageView bg = (ImageView)rootView.findViewById(R.id.imageTutorial);
         bg.setImageResource(R.drawable.bg03);

         VideoView tutVideo = (VideoView)rootView.findViewById(R.id.videoTutorial);
         tutVideo.setOnPreparedListener(new TutorialTwoVideoListener(this));

         Uri video = Uri.parse("android.resource://" + container.getContext().getPackageName() + "/" + R.raw.v3);
         tutVideo.setVideoURI(video);
         tutVideo.start();

      }
      if(position == 3)
      {
         rootView = inflater.inflate(R.layout.fragment_tutorial_2, container, false);

         ImageView bg = (ImageView)rootView.findViewById(R.id.imageTutorial);
         bg.setImageResource(R.drawable.bg04);

         VideoView tutVideo = (VideoView)rootView.findViewById(R.id.videoTutorial);
         tutVideo.setOnPreparedListener(new TutorialThreeVideoListener(this));

         Uri video = Uri.parse("android.resource://" + container.getContext().getPackageName() + "/" + R.raw.v4);
         tutVideo.setVideoURI(video);
         tutVideo.start();

      }

      return rootView;
   }
}
