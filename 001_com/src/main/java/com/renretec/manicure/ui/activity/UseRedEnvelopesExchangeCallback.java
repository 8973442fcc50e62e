/*
 * Handles the code typed into the exchange dialog: blank input shows a prompt toast and keeps the
 * dialog open, otherwise the trimmed code is bound and the dialog dismissed.
 */
package com.renretec.manicure.ui.activity;

import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;

import com.renretec.manicure.ui.dialog.InputListener;
import com.renretec.manicure.util.NavUtils;

class UseRedEnvelopesExchangeCallback implements InputListener {
    final UseRedEnvelopesActivity activity;



    UseRedEnvelopesExchangeCallback(UseRedEnvelopesActivity useRedEnvelopesActivity) {
        this.activity = useRedEnvelopesActivity;
    }

    @Override
    public void onInput(EditText editText) {
        // Trimming first means input of only spaces counts as empty.
        String trim = editText.getEditableText().toString().trim();
        if (TextUtils.isEmpty(trim)) {
            NavUtils.showToast((Context) this.activity, "请输入兑换码");
            return;
        }
        this.activity.bindRedPacketCode(trim);
        this.activity.dialog.dismiss();
    }
}
