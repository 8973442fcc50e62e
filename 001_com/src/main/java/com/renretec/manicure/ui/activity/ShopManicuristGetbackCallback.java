/*
 * Handles the panel's stop event on the getback page. On page 0 it finishes the activity, first
 * asking with a confirm dialog while allowExit is false; on page 1 it goes back to the previous
 * page.
 */
package com.renretec.manicure.ui.activity;

import com.renretec.manicure.ui.view.PanelToggleListener;
import com.renretec.manicure.ui.dialog.ConfirmDialog;
import com.renretec.manicure.R;

class ShopManicuristGetbackCallback implements PanelToggleListener {
  ShopManicuristGetbackCallback(ShopManicuristGetbackActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onStart() {
  }

  @Override
  public void onStop() {
    if (activity.flipperPage == 0) {
      if (!activity.allowExit) {
        ConfirmDialog dialog = new ConfirmDialog(activity);
        dialog.setListener(new ShopManicuristGetbackDialogListener(this, dialog));
        dialog.show();
        // The title is applied after show() has been called.
        dialog.setTitle(activity.getString(R.string.exit_getback_page));
      } else {
        activity.finish();
      }
    } else if (activity.flipperPage == 1) {
      activity.showPreviousPage();
    }
  }

  final ShopManicuristGetbackActivity activity;
}
