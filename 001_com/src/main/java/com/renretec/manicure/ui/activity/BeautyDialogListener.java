/*
 * Panel toggle listener for the beauty screen. The start event opens the search result screen
 * through the guarded launcher, and the stop event finishes the activity.
 */
package com.renretec.manicure.ui.activity;

import com.renretec.manicure.ui.view.PanelToggleListener;
import com.renretec.manicure.util.NavUtils;

class BeautyDialogListener implements PanelToggleListener {

  final BeautyActivity activity;

  BeautyDialogListener(BeautyActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onStart() {
    NavUtils.startActivityGuarded(this.activity, SearchPostResultActivity.class);
  }

  @Override
  public void onStop() {
    this.activity.finish();
  }
}
