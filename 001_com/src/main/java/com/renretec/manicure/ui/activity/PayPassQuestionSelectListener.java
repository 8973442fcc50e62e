package com.renretec.manicure.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import com.renretec.manicure.entity.QuestVerifyListEntity;

/**
 * Stores the chosen security question. PayPassSubmitListener later sends its issue_no.
 */
class PayPassQuestionSelectListener implements AdapterView.OnItemSelectedListener {

  final YeSetPayPassVerifyActivity activity;

  PayPassQuestionSelectListener(YeSetPayPassVerifyActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
    // The spinner position is used directly as the adapter index.
    this.activity.selectedIssue = (QuestVerifyListEntity.QuestVerify) this.activity
        .issueAdapter.getItem(arg2);
    this.activity.issueTextView.setText(this.activity.selectedIssue.issue_content);
  }

  /**
   * Clearing the selection keeps the previously chosen question.
   */
  @Override
  public void onNothingSelected(AdapterView<?> arg0) {

  }
}
