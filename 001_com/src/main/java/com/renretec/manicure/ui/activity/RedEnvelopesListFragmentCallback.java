/*
 * String result listener that hands the entered text, unchanged and unchecked, to bindRedCode on
 * the fragment-based red envelopes list activity.
 */
package com.renretec.manicure.ui.activity;

import com.renretec.manicure.ui.dialog.StringResultListener;

class RedEnvelopesListFragmentCallback implements StringResultListener {
    final MyRedEnvelopesListFragmentActivity activity;

    RedEnvelopesListFragmentCallback(MyRedEnvelopesListFragmentActivity myRedEnvelopesListFragmentActivity) {
        this.activity = myRedEnvelopesListFragmentActivity;
    }

    @Override
    public void onInput(String input) {
        this.activity.bindRedCode(input);
    }
}
