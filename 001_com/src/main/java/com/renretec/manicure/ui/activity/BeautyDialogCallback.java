package com.renretec.manicure.ui.activity;

import com.renretec.manicure.ui.tagpicker.TagPopupListener;

/**
 * The tag popup is closed on both cancel and selection.
 */
class BeautyDialogCallback implements TagPopupListener {

  final BeautyActivity activity;

  BeautyDialogCallback(BeautyActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onCancel() {
    this.activity.hotTagPopup.dismiss();
  }

  @Override
  public void onTagSelected(String tag) {
    this.activity.hotTagPopup.dismiss();
    // The popup is dismissed first, then the chosen tag opens its label page.
    this.activity.openTagLabel(tag);
  }
}
