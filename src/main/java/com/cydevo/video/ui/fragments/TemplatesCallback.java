package com.cydevo.video.ui.fragments;

import com.parse.FunctionCallback;
import com.parse.ParseException;

import java.util.ArrayList;

/**
 * Passes the cloud function result to the fragment; errors are only printed.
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
         e.printStackTrace();
      }
   }

   @Override
   public void done(Object o, ParseException e)
   {
      handleVideos((ArrayList)o, e);
   }
}
