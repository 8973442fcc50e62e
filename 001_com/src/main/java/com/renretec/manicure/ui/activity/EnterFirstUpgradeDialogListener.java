/*
 * Answers the seller app download dialog: confirming dismisses it and opens a fixed download
 * address through an ACTION_VIEW intent, letting the system pick a handler; cancelling does
 * nothing here.
 */
package com.renretec.manicure.ui.activity;

import android.content.Intent;
import android.net.Uri;

import com.renretec.manicure.ui.dialog.ConfirmDialog;
import com.renretec.manicure.ui.dialog.ConfirmDialogListener;

class EnterFirstUpgradeDialogListener implements ConfirmDialogListener {


    final EnterFirstUpgradeClickListener listener;
    final ConfirmDialog dialog;

    EnterFirstUpgradeDialogListener(EnterFirstUpgradeClickListener en, ConfirmDialog con) {
        this.listener = en;
        this.dialog = con;
    }

    @Override
    public void onConfirm() {
        dialog.dismiss();
        Uri uri = Uri.parse("https://www.nailapp.example/appstack/android/sellerapp.apk");
        // The activity is reached through the click listener that created this one.
        listener.activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    @Override
    public void onCancel() {

    }
}
