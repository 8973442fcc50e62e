/*
 * Finishes the order-list activity as soon as the panel toggle reports its start. A stop event
 * does nothing.
 */
package com.renretec.manicure.ui.activity;

import com.renretec.manicure.ui.view.PanelToggleListener;

class ShowOrderListCloseListener implements PanelToggleListener
{
  final ShowOrderListActivity activity;

  ShowOrderListCloseListener(ShowOrderListActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onStart()
  {
    this.activity.finish();
  }

  @Override
  public void onStop()
  {
  }
}
