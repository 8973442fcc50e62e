/*
 * Shows the clear button of SelectInHomeServiceAddress while the address field holds text and
 * hides it once the field is empty.
 */
package com.renretec.manicure.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * The address text field: its clear button shows only while it holds text.
 */
class KeywordTextWatcher implements TextWatcher {

    final SelectInHomeServiceAddress activity;

    KeywordTextWatcher(SelectInHomeServiceAddress context) {
        this.activity = context;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // INVISIBLE hides the button but, unlike GONE, keeps its space in the layout.
        activity.clearKeywordButton.setVisibility(s.length() == 0 ? View.INVISIBLE : View.VISIBLE);
    }
}
