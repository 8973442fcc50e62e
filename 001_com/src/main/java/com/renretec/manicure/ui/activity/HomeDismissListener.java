/*
 * On a dialog dismissal during a home ordering request, dismisses the loading dialog, clears
 * isHomeOrdering and sets isCommonListBusy; otherwise nothing changes.
 */
package com.renretec.manicure.ui.activity;

import android.content.DialogInterface;

import com.renretec.manicure.util.Logger;

class HomeDismissListener implements DialogInterface.OnDismissListener {
    final HomeActivity2 activity;

    HomeDismissListener(HomeActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (activity.isHomeOrdering) {
            activity.dismissLoadingDialog();
            activity.isHomeOrdering = false;
            activity.isCommonListBusy = true;
            Logger.log("handlerBackKeyCode2");
        }
    }
}
