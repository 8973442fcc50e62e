/*
 * Keeps the two order tabs in step with the pager. The selected tab is highlighted, a tab's list
 * is requested while its loaded flag is false, and the underline image slides to the new page.
 * selectedIndex holds the underline's current x offset and selectedPosition holds the target, so
 * each slide starts where the previous one ended.
 */
package com.renretec.manicure.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.animation.TranslateAnimation;

class ShowOrderListPageChangeListener
  implements ViewPager.OnPageChangeListener
{
  final ShowOrderListActivity activity;

  ShowOrderListPageChangeListener(ShowOrderListActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onPageScrollStateChanged(int state)
  {
  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
  {
  }

  @Override
  public void onPageSelected(int position)
  {
    // Only pages 0 and 1 are handled, and any other position changes nothing.
    switch (position)
    {
    case 0:
    {
      this.activity.subscribeTab.setSelected(true);
      this.activity.couponTab.setSelected(false);
      // first visit of the tab loads its data
      if (!this.activity.subscribeLoaded)
      {
        this.activity.subscribeListView.resetLoadMore();
        this.activity.subscribeProgress.showLoading();
        this.activity.requestOrderList("subscribe", this.activity.subscribePage);
      }
      // The target x offset is the page index times one tab's width. For example, page 0 gives 0,
      // and page 1 with imageWidth 180 gives 180.
      this.activity.selectedPosition = (position * this.activity.imageWidth);
      TranslateAnimation subscribeAnimation = new TranslateAnimation(this.activity.selectedIndex, this.activity.selectedPosition, 0.0F, 0.0F);
      // A view animation does not move the view itself, so setFillAfter keeps the underline drawn
      // at its end offset after the 250 ms slide.
      subscribeAnimation.setFillAfter(true);
      subscribeAnimation.setDuration(250L);
      this.activity.imageView.startAnimation(subscribeAnimation);
      // Saved as the start point of the next slide.
      this.activity.selectedIndex = this.activity.selectedPosition;
      break;
    }
    case 1:
    {
      this.activity.subscribeTab.setSelected(false);
      this.activity.couponTab.setSelected(true);
      // Same first-visit check as the other tab, using the coupon flag and page.
      if (!this.activity.couponsLoaded)
      {
        this.activity.couponListView.resetLoadMore();
        this.activity.couponProgress.showLoading();
        this.activity.requestOrderList("coupons", this.activity.couponPage);
      }
      this.activity.selectedPosition = (position * this.activity.imageWidth);
      TranslateAnimation couponAnimation = new TranslateAnimation(this.activity.selectedIndex, this.activity.selectedPosition, 0.0F, 0.0F);
      couponAnimation.setFillAfter(true);
      couponAnimation.setDuration(250L);
      this.activity.imageView.startAnimation(couponAnimation);
      this.activity.selectedIndex = this.activity.selectedPosition;
      break;
    }
    default:
      break;
    }
  }
}
