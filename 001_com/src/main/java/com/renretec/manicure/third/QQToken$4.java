package com.renretec.manicure.third;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Download button of the install prompt. It opens the download link in a viewer, then closes the
 * dialog.
 */
class QQToken$4 implements DialogInterface.OnClickListener {
	final QQToken token;
	final Context context;

	QQToken$4(final QQToken token, final Context context) {
		this.token = token;
		this.context = context;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		final Intent intent = new Intent("android.intent.action.VIEW",
				Uri.parse("http://down.myapp.com/myapp/qqteam/AndroidQQ/mobileqq_android.apk"));
		this.context.startActivity(intent);
		dialog.dismiss();
		if (this.context instanceof Activity) {
		}
	}
}
