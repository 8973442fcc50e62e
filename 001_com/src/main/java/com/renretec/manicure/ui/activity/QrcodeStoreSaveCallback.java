/*
 * Reports the result of saving the store QR code started by QrcodeShareClickListener, showing a
 * success or a failure toast on that listener's activity.
 */
package com.renretec.manicure.ui.activity;

import com.renretec.manicure.R;
import com.renretec.manicure.util.NavUtils;
import com.renretec.manicure.util.QrCallback;

class QrcodeStoreSaveCallback implements QrCallback {

    final QrcodeShareClickListener owner;

    QrcodeStoreSaveCallback(QrcodeShareClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess() {
        // The toast is shown on the activity reached through the owning click listener.
        NavUtils.showResourceToast(owner.activity, R.string.generate_code_success);
    }

    @Override
    public void onFailure() {
        NavUtils.showResourceToast(owner.activity, R.string.generate_code_fail);
    }
}
