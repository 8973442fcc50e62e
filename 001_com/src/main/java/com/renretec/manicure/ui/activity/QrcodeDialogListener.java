/*
 * QrcodeActivity is finished when the panel signals onStop; onStart is empty.
 */
package com.renretec.manicure.ui.activity;

import com.renretec.manicure.ui.view.PanelToggleListener;

class QrcodeDialogListener implements PanelToggleListener {

    final QrcodeActivity activity;

    QrcodeDialogListener(QrcodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
        activity.finish();
    }
}
