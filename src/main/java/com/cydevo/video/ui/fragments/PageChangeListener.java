package com.cydevo.video.ui.fragments;

import android.support.v4.view.by;

/**
 * Follows ViewPager page events for the templates pager.
 */
class PageChangeListener implements by
{
   final TemplatesFragment fragment;

   PageChangeListener(TemplatesFragment fragment)
   {
      this.fragment = fragment;
   }

   @Override
   public void a(int i)
   {
      ((VideoFragment)fragment.pagerAdapter.getFragment(fragment.viewPager, i)).logTemplateChange();
   }

   @Override
   public void a(int i, float v, int i2)
   {
      VideoFragment fragment2 = (VideoFragment)fragment.pagerAdapter.getFragment(fragment.viewPager, i);

      if(fragment2 != null)
      {
         fragment2.pauseVideo();
      }

      fragment.pageOffset = v;
   }

   @Override
   public void b(int i)
   {

   }
}
