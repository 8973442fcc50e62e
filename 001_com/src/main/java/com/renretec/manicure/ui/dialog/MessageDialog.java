/*
 * Dialog showing one message in a layout inflated in the constructor, so the message view exists
 * before onCreate. setMessage keeps the last non-empty text and puts it in the view, and onCreate
 * applies it again once the content is attached. A message set before show() is therefore not
 * lost.
 */
package com.renretec.manicure.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.renretec.manicure.R;

@SuppressLint("InflateParams")
public class MessageDialog extends Dialog {
	private String message;
	private View contentView;
	private TextView messageView;

	public MessageDialog(Context context) {
		super(context, R.style.dialogNoBG);
		// Inflated without a parent, hence the lint suppression, so the root's layout params are
		// ignored.
		contentView = LayoutInflater.from(context).inflate(R.layout.layout_message_dialog, null);
		messageView = (TextView) contentView.findViewById(R.id.message_text);
	}

	/**
	 * Null or empty keeps the previous message, so this method never blanks the text.
	 */
	public void setMessage(String text) {
		if (!TextUtils.isEmpty(text)) {
			this.message = text;
		}
		if (TextUtils.isEmpty(message) || messageView == null)
			return;
		messageView.setText(message);
	}

	public void showMessage(String message) {
		setMessage(message);
		show();

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(contentView);
		setCanceledOnTouchOutside(false);
		this.setMessage(message);
	}
}
