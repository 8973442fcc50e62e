/*
 * Caps the publish text at the activity's maxLength and shows its current length in tagCountText;
 * only afterTextChanged acts.
 */
package com.renretec.manicure.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;

class PublishTextWatcher implements TextWatcher {
    final PublishActivity activity;

    PublishTextWatcher(PublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.toString().length() < activity.maxLength) {
            activity.tagCountText.setText(String.valueOf(s.toString().length()));
        } else if (s.toString().length() > activity.maxLength){
            // Deleting inside afterTextChanged triggers this watcher again. With maxLength 20,
            // pasting up to 23 characters trims the text to 20, and the rerun shows "20" through
            // the last branch.
            s.delete(activity.maxLength, s.toString().length());
        } else {
            activity.tagCountText.setText(String.valueOf(s.toString().length()));
        }
    }
}
