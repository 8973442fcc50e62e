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
    this.activity.tagPopup.dismiss();
  }

  @Override
  public void onTagSelected(String tag) {
    this.activity.tagPopup.dismiss();
    // The popup is dismissed first, then the pager moves to the page for the chosen tag.
    this.activity.viewPagerCurrentItem(tag);
  }
}
