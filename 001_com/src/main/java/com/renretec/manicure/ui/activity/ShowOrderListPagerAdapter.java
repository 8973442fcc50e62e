/*
 * Supplies the two pages of the order-list pager: the appointment container at position 0 and the
 * coupon container at position 1. The container views belong to the activity and are only added to
 * or removed from the pager, so the same instances come back whenever a page is created again.
 */
package com.renretec.manicure.ui.activity;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.renretec.manicure.ui.view.RefreshListViewContainer;

class ShowOrderListPagerAdapter extends PagerAdapter
{
  final ShowOrderListActivity activity;

  ShowOrderListPagerAdapter(ShowOrderListActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void destroyItem(ViewGroup container, int position, Object object)
  {
    ((View)object).destroyDrawingCache();
    // Detaching the view lets the same container be added again later, because a view cannot have
    // two parents.
    container.removeView((View)object);
  }

  @Override
  public int getCount()
  {
    return 2;
  }

  @Override
  public int getItemPosition(Object object)
  {
    // On notifyDataSetChanged every page counts as gone and is instantiated again.
    return POSITION_NONE;
  }

  @Override
  public Object instantiateItem(ViewGroup pager, int position)
  {
    RefreshListViewContainer container;
    switch (position)
    {
    case 0:
      pager.addView(this.activity.subscribeContainer);
      container = this.activity.subscribeContainer;
      break;
    case 1:
      pager.addView(this.activity.couponContainer);
      container = this.activity.couponContainer;
      break;
    default:
      // getCount returns 2, so this branch is reached only for an out-of-range position.
      container = null;
      break;
    }
    return container;
  }

  @Override
  public boolean isViewFromObject(View view, Object object)
  {
    // Works because instantiateItem returns the page view itself as its key.
    return view == object;
  }
}
