/*
 * Dismisses the filter dialog on click, but only if it exists and is showing. Otherwise the click
 * does nothing.
 */
package com.renretec.manicure.ui.activity;

import android.view.View;

class StyleListDismissClickListener
  implements View.OnClickListener
{
  final StyleListActivity activity;

  StyleListDismissClickListener(StyleListActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View v)
  {
    if ((this.activity.filterDialog != null) && (this.activity.filterDialog.isShowing()))
      this.activity.filterDialog.dismiss();
  }
}
