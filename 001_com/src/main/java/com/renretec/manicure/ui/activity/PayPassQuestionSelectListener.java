/*
 * Spinner selection listener on the pay password verification screen. The chosen item becomes the
 * activity's selectedIssue, and its content is shown in issueTextView. Clearing the selection
 * keeps the previous choice.
 */
package com.renretec.manicure.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import com.renretec.manicure.entity.QuestVerifyListEntity;

class PayPassQuestionSelectListener implements AdapterView.OnItemSelectedListener {

  final YeSetPayPassVerifyActivity activity;

  PayPassQuestionSelectListener(YeSetPayPassVerifyActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
    // PayPassSubmitListener reads issue_no from this field when the password is entered.
    this.activity.selectedIssue = (QuestVerifyListEntity.QuestVerify) this.activity
        .issueAdapter.getItem(position);
    this.activity.issueTextView.setText(this.activity.selectedIssue.issue_content);
  }

  @Override
  public void onNothingSelected(AdapterView<?> parent) {

  }
}
