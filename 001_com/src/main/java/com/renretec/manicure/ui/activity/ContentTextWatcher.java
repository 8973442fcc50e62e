/*
 * TextWatcher for PublishEvaluationActivity's evaluation text; the before and during callbacks are
 * empty, and only afterTextChanged acts.
 */
package com.renretec.manicure.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * The evaluation hint shows only while nothing is typed.
 */
class ContentTextWatcher implements TextWatcher {
    final PublishEvaluationActivity activity;

    ContentTextWatcher(PublishEvaluationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // GONE rather than INVISIBLE, so the hint gives up its space once text is typed; deleting
        // all text brings it back.
        activity.hintView.setVisibility(s.length() == 0 ? View.VISIBLE : View.GONE);
    }
}
