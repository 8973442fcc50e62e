/*
 * Runs a style search when the keyboard's search action fires. A non-empty trimmed keyword is
 * saved to history and becomes the keyword and title. An empty one clears both, so the reload runs
 * with no keyword. Either way, filters are reset, the search panel is hidden, the keyboard is
 * closed and the list reloads.
 */
package com.renretec.manicure.ui.activity;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class StyleListSearchListener
  implements TextView.OnEditorActionListener
{
  final StyleListActivity activity;

  StyleListSearchListener(StyleListActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
  {
    if (actionId == EditorInfo.IME_ACTION_SEARCH)
    {
      // Trimmed, so input of only spaces counts as empty and clears the search.
      String keyword = this.activity.searchEditText.getEditableText().toString().trim();
      if (!TextUtils.isEmpty(keyword))
      {
        this.activity.searchHotHistoryView.saveHistory(keyword);
        // Reset comes before the keyword is set, so whatever resetFilters clears cannot wipe the
        // new keyword.
        this.activity.resetFilters();
        this.activity.keyword = keyword;
        this.activity.title = this.activity.keyword;
        this.activity.keywordView.setText(keyword);
        // Writes back the trimmed text, which drops leading and trailing spaces from the box.
        this.activity.searchEditText.setText(keyword);
        this.activity.searchPanel.setVisibility(View.INVISIBLE);
        this.activity.inputMethodManager.hideSoftInputFromWindow(this.activity.searchEditText.getWindowToken(), 0);
        this.activity.reload(true);
      }
      else
      {
        this.activity.resetFilters();
        this.activity.keyword = "";
        this.activity.title = this.activity.keyword;
        this.activity.keywordView.setText("");
        this.activity.searchPanel.setVisibility(View.INVISIBLE);
        this.activity.inputMethodManager.hideSoftInputFromWindow(this.activity.searchEditText.getWindowToken(), 0);
        this.activity.reload(true);
      }
    }
    // Returning false leaves the action unconsumed for the editor's default handling.
    return false;
  }
}
