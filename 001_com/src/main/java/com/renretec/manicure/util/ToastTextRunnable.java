/*
 * Shows a short, centred toast with the given text in the single-TextView layout
 * R.layout.layout_toast_text. NavUtils posts it to its Handler, so it is built on that thread.
 */
package com.renretec.manicure.util;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.TextView;
import android.widget.Toast;

import com.renretec.manicure.R;

final class ToastTextRunnable implements Runnable {
	final Context context;
	final String text;

	ToastTextRunnable(Context context, String text) {
		this.context = context;
		this.text = text;
	}

	@Override
	public void run() {
		Toast toast = new Toast(this.context);
		LayoutInflater inflate = LayoutInflater.from(this.context);
		TextView view = (TextView) inflate.inflate(R.layout.layout_toast_text, null);
		// The text is set unchanged; a null text gives an empty label.
		view.setText(this.text);
		toast.setView(view);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}
}
