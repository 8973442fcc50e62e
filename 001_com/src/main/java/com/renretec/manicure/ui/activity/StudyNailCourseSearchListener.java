package com.renretec.manicure.ui.activity;

import android.view.KeyEvent;
import android.widget.TextView;

import com.renretec.manicure.util.InputMethodHelper;

class StudyNailCourseSearchListener
  implements TextView.OnEditorActionListener
{
  final StudyNailCourseActivity activity;

  StudyNailCourseSearchListener(StudyNailCourseActivity paramStudyNailCourseActivity)
  {
    this.activity = paramStudyNailCourseActivity;
  }

  @Override
  public boolean onEditorAction(TextView paramTextView, int paramInt, KeyEvent paramKeyEvent)
  {
    // 3 is the IME search action
    if (paramInt == 3)
    {
      String str = this.activity.searchInput.getText().toString();
      InputMethodHelper.getInstance(this.activity).hideKeyboard(paramTextView);
      // Empty input becomes an empty keyword and still runs a search.
      if (str == null)
        str = "";
      this.activity.searchKeyword = str;
      // A new keyword restarts paging from page 0.
      this.activity.onPullStart();
    }
    // Returning false leaves the editor's default handling of the action in place.
    return false;
  }
}
