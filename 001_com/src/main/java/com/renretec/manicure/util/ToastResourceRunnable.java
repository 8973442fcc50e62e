/*
 * Shows a short, centred toast whose text comes from a string resource. It uses the
 * single-TextView layout R.layout.layout_toast_text. NavUtils posts it to its Handler, so the
 * lookup and the toast happen on that thread.
 */
package com.renretec.manicure.util;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.TextView;
import android.widget.Toast;

import com.renretec.manicure.R;

final class ToastResourceRunnable implements Runnable {
	final Context context;
	final int resId;

	ToastResourceRunnable(Context context, int resId) {
		this.context = context;
		this.resId = resId;
	}

	@Override
	public void run() {
		Toast toast = new Toast(this.context);
		LayoutInflater inflate = LayoutInflater.from(this.context);
		TextView view = (TextView) inflate.inflate(R.layout.layout_toast_text, null);
		// getString throws Resources.NotFoundException if resId is not a string of this context.
		view.setText(this.context.getString(this.resId));
		toast.setView(view);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}
}
