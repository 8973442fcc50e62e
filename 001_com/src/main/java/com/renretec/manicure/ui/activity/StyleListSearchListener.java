package com.renretec.manicure.ui.activity;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

class StyleListSearchListener
  implements TextView.OnEditorActionListener
{
  final StyleListActivity activity;

  StyleListSearchListener(StyleListActivity paramStyleListActivity)
  {
    this.activity = paramStyleListActivity;
  }

  @Override
  public boolean onEditorAction(TextView paramTextView, int paramInt, KeyEvent paramKeyEvent)
  {
    // 3 is the IME search action
    if (paramInt == 3)
    {
      // The keyword is trimmed, so input of only spaces counts as empty.
      String str = this.activity.searchEditText.getEditableText().toString().trim();
      // Only a non-empty keyword is added to history. Empty input clears the keyword and title and
      // reloads the unfiltered list.
      if (!TextUtils.isEmpty(str))
      {
        this.activity.searchHotHistoryView.saveHistory(str);
        this.activity.resetFilters();
        this.activity.keyword = str;
        this.activity.title = this.activity.keyword;
        this.activity.keywordView.setText(str);
        // The trimmed text is written back into the search field.
        this.activity.searchEditText.setText(str);
        // Hide the search panel (INVISIBLE) and the keyboard before the list reloads.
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
    return false;
  }
}
