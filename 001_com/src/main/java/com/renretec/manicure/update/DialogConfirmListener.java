/*
 * Answers the update-offer dialog: confirm closes it and starts the download, titled with path,
 * which holds the app name plus the new version.
 */
package com.renretec.manicure.update;

import android.content.Context;
import android.os.Process;

import com.renretec.manicure.ui.dialog.ConfirmListener;
import com.renretec.manicure.ui.dialog.TwoButtonDialog;

class DialogConfirmListener implements ConfirmListener {
	final UpdateChecker checker;
	final TwoButtonDialog dialog;
	final Context context;
	final ApkEntity apkEntity;
	final String path;

	DialogConfirmListener(UpdateChecker checker, TwoButtonDialog dialog, Context context, ApkEntity entity,
			String path) {
		this.checker = checker;
		this.dialog = dialog;
		this.context = context;
		this.apkEntity = entity;
		this.path = path;
	}

	@Override
	public void onConfirm() {
		dialog.dismiss();
		checker.startDownload(context, apkEntity, path);
	}

	@Override
	public void onCancel() {
		// Declining while the installed version is below miniVersion ends the process, because
		// updateForceFlag has set forceExit.
		if (checker.forceExit) {
			Process.killProcess(Process.myPid());
		}
	}
}
