/*
 * Confirm-dialog callback for deleting a post on the detail screen. Confirming dismisses the
 * dialog before calling deletePost; cancelling does nothing here.
 */
package com.renretec.manicure.ui.activity;

import com.renretec.manicure.ui.dialog.ConfirmDialog;
import com.renretec.manicure.ui.dialog.ConfirmDialogListener;

class PostDetailDialogListener implements ConfirmDialogListener {
    final PostDetailActivity activity;
    final ConfirmDialog dialog;

    PostDetailDialogListener(PostDetailActivity activity, ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onConfirm() {
        dialog.dismiss();
        activity.deletePost();
    }

    @Override
    public void onCancel() {
    }
}
