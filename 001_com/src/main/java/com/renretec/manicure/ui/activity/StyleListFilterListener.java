/*
 * Applies a picked area and business. It stores both on the activity, hides the area list and
 * reloads the styles.
 */
package com.renretec.manicure.ui.activity;

import com.renretec.manicure.ui.view.PairCallback;

class StyleListFilterListener
  implements PairCallback
{
  final StyleListActivity activity;

  StyleListFilterListener(StyleListActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onItemPicked(String area, String business)
  {
    this.activity.area = area;
    this.activity.business = business;
    this.activity.businessAreaListView.hide();
    this.activity.reload(true);
  }
}
