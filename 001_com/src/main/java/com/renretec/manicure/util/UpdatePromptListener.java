/*
 * Handles the buttons of the dialog from PhotoEditor.showUpdateDialog. Confirming closes the
 * dialog and opens a fixed download address in whatever app handles ACTION_VIEW; cancelling does
 * nothing.
 */
package com.renretec.manicure.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.renretec.manicure.ui.dialog.ConfirmDialog;
import com.renretec.manicure.ui.dialog.ConfirmDialogListener;

/**
 * 确认后打开Camera360安装包下载地址
 */
class UpdatePromptListener implements ConfirmDialogListener {

    final PhotoEditor editor;
    final ConfirmDialog dialog;
    final Context context;

    UpdatePromptListener(PhotoEditor editor, ConfirmDialog dialog, Context context) {
        this.editor = editor;
        this.dialog = dialog;
        this.context = context;
    }

	@Override
	public void onConfirm() {
		dialog.dismiss();
		String url = "http://gdown.baidu.com/data/wisegame/899a09469e0b33ed/Camera360_511.apk";
		Uri uri = Uri.parse(url);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		// The context must be able to start activities, since the intent carries no new-task flag.
		context.startActivity(intent);
	}

	@Override
	public void onCancel() {

	}

}
