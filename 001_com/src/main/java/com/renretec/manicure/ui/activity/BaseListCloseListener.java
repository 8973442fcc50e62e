/*
 * Panel toggle listener for list screens built on BaseCommonListActivity. It ignores the start
 * event and finishes the activity on the stop event.
 */
package com.renretec.manicure.ui.activity;

import com.renretec.manicure.ui.view.PanelToggleListener;

class BaseListCloseListener implements PanelToggleListener {

  final BaseCommonListActivity activity;

  BaseListCloseListener(BaseCommonListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onStart() {

  }

  @Override
  public void onStop() {
    this.activity.finish();
  }
}
