package com.renretec.manicure.ui.activity;

import com.renretec.manicure.ui.view.PairCallback;

/**
 * Applies a picked area and business filter to the style list.
 */
class StyleListFilterListener
  implements PairCallback
{
  final StyleListActivity activity;

  StyleListFilterListener(StyleListActivity paramStyleListActivity)
  {
    this.activity = paramStyleListActivity;
  }

  @Override
  public void onItemPicked(String paramString1, String paramString2)
  {
    // Store both values, collapse the picker, then reload the list with the new filter.
    this.activity.area = paramString1;
    this.activity.business = paramString2;
    this.activity.businessAreaListView.hide();
    this.activity.reload(true);
  }
}
