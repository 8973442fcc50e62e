/*
 * On the keyboard's search action, hides the keyboard, stores the entered text as the search
 * keyword and reloads through the pull-start handler.
 */
package com.renretec.manicure.ui.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.renretec.manicure.util.InputMethodHelper;

class StudyNailCourseSearchListener
  implements TextView.OnEditorActionListener
{
  final StudyNailCourseActivity activity;

  StudyNailCourseSearchListener(StudyNailCourseActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
  {
    if (actionId == EditorInfo.IME_ACTION_SEARCH)
    {
      String keyword = this.activity.searchInput.getText().toString();
      InputMethodHelper.getInstance(this.activity).hideKeyboard(v);
      // Null becomes an empty string, so searchKeyword is not null after a search.
      if (keyword == null)
        keyword = "";
      this.activity.searchKeyword = keyword;
      this.activity.onPullStart();
    }
    // Returning false leaves the action unconsumed, so default editor handling still applies.
    return false;
  }
}
