package com.renretec.manicure.ui.activity;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.renretec.manicure.ui.view.RefreshListViewContainer;

/**
 * Exactly two pages, each backed by a container kept on the activity, so the same views are added
 * back rather than rebuilt.
 */
class ShowOrderListPagerAdapter extends PagerAdapter
{
  final ShowOrderListActivity activity;

  ShowOrderListPagerAdapter(ShowOrderListActivity paramShowOrderListActivity)
  {
    this.activity = paramShowOrderListActivity;
  }

  @Override
  public void destroyItem(ViewGroup paramViewGroup, int paramInt, Object paramObject)
  {
    ((View)paramObject).destroyDrawingCache();
    paramViewGroup.removeView((View)paramObject);
  }

  @Override
  public int getCount()
  {
    return 2;
  }

  @Override
  public int getItemPosition(Object paramObject)
  {
    // On notifyDataSetChanged every page counts as gone and is instantiated again.
    return POSITION_NONE;
  }

  @Override
  public Object instantiateItem(ViewGroup paramViewGroup, int paramInt)
  {
    RefreshListViewContainer container;
    switch (paramInt)
    {
    case 0:
      paramViewGroup.addView(this.activity.subscribeContainer);
      container = this.activity.subscribeContainer;
      break;
    case 1:
      paramViewGroup.addView(this.activity.couponContainer);
      container = this.activity.couponContainer;
      break;
    default:
      // Positions beyond the two pages get no view.
      container = null;
      break;
    }
    return container;
  }

  @Override
  public boolean isViewFromObject(View paramView, Object paramObject)
  {
    // instantiateItem returns the container view itself, so identity comparison is enough.
    return paramView == paramObject;
  }
}
