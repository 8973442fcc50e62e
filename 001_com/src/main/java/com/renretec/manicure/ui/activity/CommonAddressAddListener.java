/*
 * Confirm callbacks for CommonAddressAddActivity: confirm dismisses the dialog and then deletes
 * the address, while cancel only dismisses it.
 */
package com.renretec.manicure.ui.activity;

import com.renretec.manicure.ui.dialog.ConfirmDialog;
import com.renretec.manicure.ui.dialog.ConfirmDialogListener;

class CommonAddressAddListener implements ConfirmDialogListener
{
    final CommonAddressAddActivity activity;
    /**
     * The dialog these callbacks belong to, held so that both callbacks can close it.
     */
    final ConfirmDialog            dialog;

    CommonAddressAddListener(CommonAddressAddActivity activity, ConfirmDialog dialog)
    {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onConfirm()
    {
        dialog.dismiss();
        activity.deleteAddress();
    }

    @Override
    public void onCancel()
    {
        dialog.dismiss();

    }

}
