package com.renretec.manicure.third;

import android.content.DialogInterface;

/**
 * Cancel button of the install prompt; it only closes the dialog.
 */
class QQToken$3 implements DialogInterface.OnClickListener {
	final QQToken token;

	QQToken$3(final QQToken token) {
		this.token = token;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		dialog.dismiss();
	}
}
