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
    // -2 is POSITION_NONE: on notifyDataSetChanged every page counts as gone and is instantiated
    // again.
    return -2;
  }

  @Override
  public Object instantiateItem(ViewGroup paramViewGroup, int paramInt)
  {
    RefreshListViewContainer localObject;
    switch (paramInt)
    {
    case 0:
      paramViewGroup.addView(this.activity.subscribeContainer);
      localObject = this.activity.subscribeContainer;
      break;
    case 1:
      paramViewGroup.addView(this.activity.couponContainer);
      localObject = this.activity.couponContainer;
      break;
    default:
      // Positions beyond the two pages get no view.
      localObject = null;
      break;
    }
    return localObject;
  }

  @Override
  public boolean isViewFromObject(View paramView, Object paramObject)
  {
    // instantiateItem returns the container view itself, so identity comparison is enough.
    return paramView == paramObject;
  }
}
