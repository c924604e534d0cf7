/*
 * Shows one template screen: it reads its arguments, tints and loads the wallpaper, then asks the
 * videos_by_template cloud function for that template's videos. The reply comes back through
 * TemplatesCallback into onVideosLoaded. That method builds VideoItems, keeps those with a cover,
 * orders them by the topClips id list and fills a ViewPager of VideoFragment pages. viewPager and
 * pagerAdapter stay null until then, so stopCurrentPage and setUserVisibleHint check for them
 * first.
 */
package com.cydevo.video.ui.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.cydevo.messenger.R;
import com.cydevo.video.model.VideoItem;
import com.cydevo.video.ui.activities.SplashActivity;
import com.cydevo.video.ui.adapter.ItemPagerAdapter;
import com.cydevo.video.utils.Logger;
import com.parse.ParseCloud;
import com.parse.ParseFile;
import com.parse.ParseUser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public class TemplatesFragment extends Fragment
{
   public ItemPagerAdapter pagerAdapter = null;
   public ViewPager viewPager = null;
   public View rootView;
   public ImageView wallpaperView;
   public float scrollStart = 0;
   public float pageOffset = 0;
   public Context context = null;
   public VideoItem[] videos = null;
   public String wallpaperUrl;
   /**
    * topClips is a comma-separated list of video object ids that sortVideos puts first.
    */
   public String position;
   public String topClips;
   public String templateId;

   /**
    * All six values are stored as argument strings and read back in onCreateView.
    */
   public static TemplatesFragment newInstance(String templateTitle, String wallpaperURL, String templateId,
                                               String color, String topClips, String position)
   {
      TemplatesFragment f = new TemplatesFragment();
      Bundle args = new Bundle();
      args.putString("name", templateTitle);
      args.putString("wallpaperURL", wallpaperURL);
      args.putString("templateId", templateId);
      args.putString("color", color);
      args.putString("topClips", topClips);
      args.putString("position", position);
      f.setArguments(args);
      return f;
   }

   /**
    * Counts non-overlapping matches by jumping past each one: "a,,b" with "," gives 2, and "aaa"
    * with "aa" gives 1. findStr must be non-empty, because an empty match never moves lastIndex
    * forward.
    */
   public int countOccurrences(String str, String findStr)
   {
      int lastIndex = 0;
      int count = 0;

      while(lastIndex != -1)
      {
         lastIndex = str.indexOf(findStr, lastIndex);

         if(lastIndex != -1)
         {
            count++;
            lastIndex += findStr.length();
         }
      }

      return count;
   }

   public void loadVideos()
   {
      HashMap<String, String> params = new HashMap<String, String>();
      params.put("template_id", templateId);
      ParseCloud.callFunctionInBackground("videos_by_template", params, new TemplatesCallback(this));
   }

   public void onVideosLoaded(ArrayList response)
   {
      Logger.log("Getting the template");

      try
      {
         // Sized for every item; cut to the videos with a cover before sorting.
         videos = new VideoItem[response.size()];
         // count ends as the number of videos with a cover, and only that many leading slots are
         // filled.
         int count = 0;

         for(int i = 0; i < response.size(); i++)
         {
            // Each element must be a map, and each field must have its cast type. Any mismatch
            // throws, and the catch below logs the reply without setting up the pager.
            HashMap object = (HashMap)response.get(i);

            VideoItem item = new VideoItem();
            item.setTemplateId((String)object.get("templateID"));
            item.setTemplateTitle((String)object.get("templateTitle"));
            item.setUsername((String)object.get("creatorUsername"));
            item.setViews((Integer)object.get("videoCopyURLs"));
            item.setViewCount((Integer)object.get("videoViews"));
            item.setCategory((String)object.get("master"));
            item.setSubtitle((String)object.get("updatedAt"));
            item.setFile((ParseFile)object.get("coverPhoto"));
            item.setPreviewUrl((String)object.get("createdAt"));
            item.setSourceUrl((String)object.get("deviceToken"));
            item.setObjectId((String)object.get("objectId"));
            item.setRank((String)object.get("wistiaVideoId"));
            item.setOwner((ParseUser)object.get("user"));
            item.setVideoUrl((String)object.get("videoURL"));

            // Only videos with a cover photo are shown
            if(item.getFile() != null && !item.getFile().getUrl().equals(""))
            {
               videos[count++] = item;
            }
         }

         // Arrays.copyOf trims the trailing null slots first; for example, 5 replies with 3 covers
         // give a 3-item array to sort.
         videos = sortVideos(Arrays.copyOf(videos, count));

         viewPager = (ViewPager)rootView.findViewById(R.id.videosViewPager);
         viewPager.setOffscreenPageLimit(2);

         // This is 30 dp in pixels, for example 90 at a display density of 3. Its negated value
         // becomes the page margin, so neighbouring pages overlap the current one.
         float screenWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, getResources()
               .getDisplayMetrics());

         viewPager.setPageMargin((int)screenWidth * -1);

         pagerAdapter = new ItemPagerAdapter(getChildFragmentManager(), videos);
         viewPager.setAdapter(pagerAdapter);

         // Only the page the user sees logs its change on load (page 0 on the first load); the
         // rest log from setUserVisibleHint.
         if(getUserVisibleHint())
         {
            Logger.log("TEMPLATES FIRST");
            if(viewPager.getCurrentItem() != -1)
            {
               ((VideoFragment)pagerAdapter.instantiateItem(viewPager, 0)).logTemplateChange();
            }
         }

         // The listener is set after the adapter, so its events only arrive once pagerAdapter and
         // viewPager are assigned.
         viewPager.setOnPageChangeListener(new PageChangeListener(this));
      }
      catch(Exception err)
      {
         Logger.log("Could not parse malformed JSON: \"" + response.toString() + "\"");
         err.printStackTrace();
      }
   }

   // Puts the videos listed in topClips first, in that order, followed by the rest
   public VideoItem[] sortVideos(VideoItem[] temps)
   {
      // Each item lands exactly once, listed ids in the first pass and the rest in the second, so
      // newTemps ends full.
      VideoItem[] newTemps = new VideoItem[temps.length];
      int vCount = 0;
      // There is one slot per comma plus one, so "a, b,c" gives 3. topClips must not be null here.
      String[] sorted = new String[countOccurrences(topClips, ",") + 1];
      String str = topClips;
      int sCount = 0;

      // Splits at each comma and drops one leading space after it: "a, b,c" yields "a" and "b",
      // leaving "c". A remainder that starts with a comma stops the loop.
      while(str.indexOf(",") > 0)
      {
         sorted[sCount] = str.substring(0, str.indexOf(","));
         str = str.substring(str.indexOf(",") + 1);
         if(str.indexOf(" ") == 0)
         {
            str = str.substring(1);
         }
         sCount++;
      }

      // The last piece is kept only if it is non-empty, so "a,b," leaves its final slot null,
      // which matches no id.
      if(str.indexOf(",") == -1 && str.length() > 0)
      {
         sorted[sCount] = str;
      }

      for(int i = 0; i < sorted.length; i++)
      {
         for(int j = 0; j < temps.length; j++)
         {
            // An id listed twice is placed once, at its first listing.
            if(temps[j].getObjectId().equals(sorted[i]) && Arrays.asList(sorted).indexOf(sorted[i]) == i)
            {
               newTemps[vCount++] = temps[j];
            }
         }
      }

      for(int j = 0; j < temps.length; j++)
      {
         // Ids not listed in topClips follow in their given order.
         if(!Arrays.asList(sorted).contains(temps[j].getObjectId()))
         {
            newTemps[vCount++] = temps[j];
         }
      }

      return newTemps;
   }

   /**
    * Does nothing until the videos have loaded, while the pager and adapter are still null.
    */
   public void stopCurrentPage()
   {
      if(pagerAdapter != null && viewPager != null)
      {
         VideoFragment fragment = (VideoFragment)pagerAdapter.instantiateItem(viewPager, viewPager.getCurrentItem());

         if(fragment != null)
         {
            fragment.stopVideo();
         }
      }
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
   {
      wallpaperUrl = getArguments().getString("wallpaperURL");
      String colorType = getArguments().getString("color");
      templateId = getArguments().getString("templateId");
      topClips = getArguments().getString("topClips");
      position = getArguments().getString("position");

      rootView = inflater.inflate(R.layout.fragment_templates, container, false);

      // With no container, the wallpaper and video load are skipped, context stays null, and a
      // bare layout is returned.
      if(container != null)
      {
         context = container.getContext();
         wallpaperView = (ImageView)rootView.findViewById(R.id.imgWallpaper);

         try
         {
            // An unparsable color is caught and logged, so the wallpaper image still loads below.
            wallpaperView.setBackgroundColor(Color.parseColor(colorType));
         }
         catch(Exception err)
         {
            Logger.log("Problem setting the color wallpaper. color = " + colorType);
            err.printStackTrace();
         }

         Picasso.with(container.getContext()).load(wallpaperUrl).into(wallpaperView);

         try
         {
            // Only failures while sending the request are caught here, and they open the splash
            // screen; errors in the reply arrive later in TemplatesCallback.
            loadVideos();
         }
         catch(Exception err)
         {
            err.printStackTrace();
            Intent mainActivity = new Intent(container.getContext(), SplashActivity.class);
            startActivity(mainActivity);
         }
      }

      return rootView;
   }

   @Override
   public void setUserVisibleHint(boolean isVisibleToUser)
   {
      super.setUserVisibleHint(isVisibleToUser);

      if(isVisibleToUser)
      {
         Logger.log("TEMPLATEID: " + templateId);

         // templateId is null until onCreateView runs, and viewPager until the videos load. In
         // either case the log is left to onVideosLoaded.
         if(templateId != null)
         {
            Logger.log("TEMPLATEID 1");
            if(viewPager != null)
            {
               ((VideoFragment)pagerAdapter.instantiateItem(viewPager, viewPager.getCurrentItem())).logTemplateChange();
            }
         }
      }
   }
}
