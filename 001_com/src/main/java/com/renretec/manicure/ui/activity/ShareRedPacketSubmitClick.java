/*
 * Click handler that reads the mobile number from the input; if AppUtils.isPhoneNumber accepts it,
 * it sends the share message and closes the recommend dialog.
 */
package com.renretec.manicure.ui.activity;

import android.view.View;

import com.renretec.manicure.util.AppUtils;
import com.renretec.manicure.util.NavUtils;
import com.renretec.manicure.R;

class ShareRedPacketSubmitClick implements View.OnClickListener {
    final MyShareRedPacketHomeActivity activity;

    ShareRedPacketSubmitClick(MyShareRedPacketHomeActivity myShareRedPacketHomeActivity) {
        this.activity = myShareRedPacketHomeActivity;
    }

    @Override
    public void onClick(View v) {
        String mobile = this.activity.mobileInput.getEditableText().toString();
        if (AppUtils.isPhoneNumber(mobile)) {
            this.activity.sendShareMessage(mobile);
            this.activity.recommendDialog.dismiss();
            return;
        }
        // Reached only for an invalid number; the dialog stays open so the number can be
        // corrected.
        NavUtils.showResourceToast(this.activity, R.string.label_appointment_tel_number_is_invalid);
    }
}
