/*
 * done casts the raw reply to a list and passes it on. A non-null error skips onVideosLoaded, so
 * the fragment's pager is never built.
 */
package com.cydevo.video.ui.fragments;

import android.widget.Toast;

import com.parse.FunctionCallback;
import com.parse.ParseException;

import java.util.ArrayList;

/**
 * Passes the cloud function result to the fragment; errors are shown to the user.
 */
class TemplatesCallback implements FunctionCallback<Object>
{
   final TemplatesFragment fragment;

   TemplatesCallback(TemplatesFragment fragment)
   {
      this.fragment = fragment;
   }

   public void handleVideos(ArrayList arrayList, ParseException e)
   {
      if(e == null)
      {
         fragment.onVideosLoaded(arrayList);
      }
      else
      {
         Toast.makeText(fragment.context, "We had an error loading the videos. Please try again.", Toast.LENGTH_LONG).show();
         e.printStackTrace();
      }
   }

   @Override
   public void done(Object o, ParseException e)
   {
      // This cast is unchecked: a reply that is not a list throws here, before handleVideos runs.
      handleVideos((ArrayList)o, e);
   }
}
