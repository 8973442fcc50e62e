/*
 * Handles the in-app dialog's extra cancel view, shown only at 100 %: it resets the downloader,
 * then closes and forgets the dialog so a new one is built next time.
 */
package com.renretec.manicure.update;

import android.content.Context;
import android.view.View;

class CancelClickListener implements View.OnClickListener {
	final UpdateChecker checker;
	final Context context;

	CancelClickListener(UpdateChecker checker, Context context) {
		this.checker = checker;
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		ApkDownloader.getInstance(context).resetState();
		checker.progressDialog.cancel();
		checker.progressDialog = null;
	}
}
