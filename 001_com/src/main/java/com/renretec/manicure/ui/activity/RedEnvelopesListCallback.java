/*
 * String result listener that hands the entered text to the list activity's bindRedCode, without
 * trimming or checking it first.
 */
package com.renretec.manicure.ui.activity;

import com.renretec.manicure.ui.dialog.StringResultListener;

class RedEnvelopesListCallback implements StringResultListener {
    final MyRedEnvelopesListActivity activity;

    RedEnvelopesListCallback(MyRedEnvelopesListActivity myRedEnvelopesListActivity) {
        this.activity = myRedEnvelopesListActivity;
    }

    @Override
    public void onInput(String input) {
        this.activity.bindRedCode(input);
    }
}
