package com.cydevo.video.ui.fragments;

import android.support.v4.view.ViewPager;

/**
 * Follows ViewPager page events for the templates pager.
 */
class PageChangeListener implements ViewPager.OnPageChangeListener
{
   final TemplatesFragment fragment;

   PageChangeListener(TemplatesFragment fragment)
   {
      this.fragment = fragment;
   }

   @Override
   public void onPageSelected(int i)
   {
      ((VideoFragment)fragment.pagerAdapter.instantiateItem(fragment.viewPager, i)).logTemplateChange();
   }

   @Override
   public void onPageScrolled(int i, float v, int i2)
   {
      VideoFragment fragment2 = (VideoFragment)fragment.pagerAdapter.instantiateItem(fragment.viewPager, i);

      if(fragment2 != null)
      {
         fragment2.pauseVideo();
      }

      fragment.pageOffset = v;
   }

   @Override
   public void onPageScrollStateChanged(int i)
   {

   }
}
