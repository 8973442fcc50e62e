/*
 * Click handler that copies the activity's share url to the clipboard and then dismisses the share
 * dialog.
 */
package com.renretec.manicure.ui.activity;

import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.Context;
import android.os.Build;
import android.text.ClipboardManager;
import android.view.View;

import com.renretec.manicure.util.DeviceUtils;

class ShareRedPacketCopyLinkClick implements View.OnClickListener {
    final MyShareRedPacketHomeActivity activity;

    ShareRedPacketCopyLinkClick(MyShareRedPacketHomeActivity myShareRedPacketHomeActivity) {
        this.activity = myShareRedPacketHomeActivity;
    }

    /**
     * TargetApi(11) tells lint that the API 11 calls below are guarded by the version check.
     */
    @Override
    @TargetApi(11)
    public void onClick(View v) {
        // Below API 11 only the older text ClipboardManager exists; from API 11 on, the url goes
        // in as plain-text ClipData labelled share.
        if (DeviceUtils.getSdkVersion() < Build.VERSION_CODES.HONEYCOMB) {
            ((ClipboardManager) this.activity.getSystemService(Context.CLIPBOARD_SERVICE)).setText(this.activity.buildShareUrl());
        } else {
            ((android.content.ClipboardManager) this.activity.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("share", this.activity.buildShareUrl()));
        }
        this.activity.shareDialog.dismiss();
    }
}
