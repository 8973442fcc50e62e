/*
 * Searches by the text of a tapped tag view. It does the same steps as a typed search, except that
 * nothing is saved to history.
 */
package com.renretec.manicure.ui.activity;

import android.view.View;
import android.widget.TextView;

class StyleListTagClickListener
  implements View.OnClickListener
{
  final StyleListActivity activity;

  StyleListTagClickListener(StyleListActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View v)
  {
    String tagText = null;
    try
    {
      // The cast throws for views that are not TextViews, and then tagText stays null.
      tagText = ((TextView)v).getText().toString();
    }
    catch (Exception e)
    {
      // views without text are ignored
    }
    // An empty tag text still passes this check and runs a search with an empty keyword.
    if (tagText != null)
    {
      this.activity.resetFilters();
      this.activity.keyword = tagText;
      this.activity.title = this.activity.keyword;
      this.activity.keywordView.setText(tagText);
      this.activity.searchEditText.setText(tagText);
      this.activity.searchPanel.setVisibility(View.INVISIBLE);
      this.activity.inputMethodManager.hideSoftInputFromWindow(this.activity.searchEditText.getWindowToken(), 0);
      this.activity.reload(true);
    }
  }
}
