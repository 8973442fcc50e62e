/*
 * Handles the main button of the in-app progress dialog, bound with the percent of its update. At
 * 100 it opens the installer; otherwise it stops the download and discards the dialog so a fresh
 * one is built.
 */
package com.renretec.manicure.update;

import android.content.Context;
import android.view.View;

class ProgressDialogClickListener implements View.OnClickListener {
	final UpdateChecker checker;
	final int percent;
	final Context context;

	ProgressDialogClickListener(UpdateChecker checker, int percent, Context context) {
		this.checker = checker;
		this.percent = percent;
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		if (percent == 100) {
			checker.installApk(context, ApkDownloader.getInstance(context).getFilePath());
		} else {
			ApkDownloader.getInstance(context).resetState();
			checker.progressDialog.cancel();
			checker.progressDialog = null;
		}
	}
}
