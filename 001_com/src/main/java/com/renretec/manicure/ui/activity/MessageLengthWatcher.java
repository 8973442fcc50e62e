/*
 * Caps the text of MessageWriteActivity's contentEdit at 128 characters and shows the current
 * length in tipView. onTextChanged stores the latest text so that afterTextChanged can check its
 * length.
 */
package com.renretec.manicure.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;

class MessageLengthWatcher implements TextWatcher {
    final MessageWriteActivity activity;

    int selectionStart;
    int selectionEnd;
    CharSequence text;

    MessageLengthWatcher(MessageWriteActivity foo) {
        activity = foo;
    }

    @Override
    public void afterTextChanged(Editable e) {
        selectionStart = activity.contentEdit.getSelectionStart();
        selectionEnd = activity.contentEdit.getSelectionEnd();
        // Over the cap, the character before the cursor and any selection are deleted, the text is
        // set back, and the cursor returns to the start position saved before the delete.
        if (text.length() > 128) {
            e.delete(selectionStart - 1, selectionEnd);
            int psotion = selectionStart;
            activity.contentEdit.setText(e);
            activity.contentEdit.setSelection(psotion);
        }
        activity.tipView.setText("" + e.length());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        text = s;
    }

}
