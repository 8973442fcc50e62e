/*
 * On a click, QrCodeSaver downloads a QR code for the activity's qrcodeType. The code string is a
 * prefix letter followed by the id, and each type gets a matching callback that reports the result
 * as a toast.
 */
package com.renretec.manicure.ui.activity;

import android.view.View;

import com.renretec.manicure.util.QrCodeSaver;

class QrcodeShareClickListener implements View.OnClickListener {

    final QrcodeActivity activity;

    QrcodeShareClickListener(QrcodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Type 0 uses "U" plus userId, type 1 uses "Y" plus consumeSecret and type 2 uses "S" plus
        // storeId; any other type does nothing.
        switch (activity.qrcodeType) {
            case 0:
                QrCodeSaver.getInstance(activity).downloadQrCode("U" + activity.userId, new QrcodeUserSaveCallback(this));
                break;
            case 1:
                QrCodeSaver.getInstance(activity).downloadQrCode("Y" + activity.consumeSecret, new QrcodeConsumeSaveCallback(this));
                break;
            case 2:
                String storeCode = "S" + activity.storeId;
                QrCodeSaver.getInstance(activity).downloadQrCode(storeCode, new QrcodeStoreSaveCallback(this));
                break;
        }
    }
}
