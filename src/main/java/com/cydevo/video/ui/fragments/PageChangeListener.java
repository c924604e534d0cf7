/*
 * Listens to the templates pager. Selecting a page logs that page's template change, and each
 * scroll pauses the page at the reported position and stores the scroll offset on the fragment.
 */
package com.cydevo.video.ui.fragments;

import android.support.v4.view.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener
{
   final TemplatesFragment fragment;

   PageChangeListener(TemplatesFragment fragment)
   {
      this.fragment = fragment;
   }

   @Override
   public void onPageSelected(int position)
   {
      ((VideoFragment)fragment.pagerAdapter.instantiateItem(fragment.viewPager, position)).logTemplateChange();
   }

   @Override
   public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
   {
      VideoFragment page = (VideoFragment)fragment.pagerAdapter.instantiateItem(fragment.viewPager, position);

      if(page != null)
      {
         page.pauseVideo();
      }

      // Stored as a fraction from 0 up to, but not including, 1 of the way toward the next page.
      fragment.pageOffset = positionOffset;
   }

   @Override
   public void onPageScrollStateChanged(int state)
   {

   }
}
