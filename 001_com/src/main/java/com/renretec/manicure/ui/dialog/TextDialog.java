/*
 * Full-screen dialog from layout_dialog_text with a title, content and confirm and cancel text
 * buttons whose clicks go to a TextDialogListener. The setters ignore empty text and, like the
 * view fields, need onCreate to have run, which happens on the first show. getContentView exposes
 * the content TextView so callers can set the body text, which has no setter of its own.
 */
package com.renretec.manicure.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.renretec.manicure.R;
import com.renretec.manicure.util.AppUtils;

public class TextDialog extends Dialog implements View.OnClickListener {

	private TextView titleView;
	private TextView contentView;
	private TextView confirmButton;
	private TextView cancelButton;
	private TextDialogListener listener;

	/**
	 * Returns null until onCreate has run.
	 */
	public TextView getContentView() {
		return contentView;
	}

	public void setListener(TextDialogListener listener) {
		this.listener = listener;
	}

	public TextDialog(Context context) {
		super(context, R.style.dialog);
	}

	public void setConfirmText(String text) {
		if (!TextUtils.isEmpty(text)) {
			confirmButton.setText(text);
		}
	}

	public void setCancelText(String text) {
		if (!TextUtils.isEmpty(text)) {
			cancelButton.setText(text);
		}
	}

	public void setTitle(String text) {
		if (!TextUtils.isEmpty(text)) {
			titleView.setText(text);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The listener must be set; confirm does not dismiss, leaving that to the listener.
		case R.id.dialog_confirm:

			listener.onConfirm();
			break;
		case R.id.dialog_cancel:
			// Dismissed before onCancel runs.
			dismiss();
			listener.onCancel();
			break;
		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_dialog_text);

		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = 1;
		getWindow().setWindowAnimations(R.style.dialog_anim);
		getWindow().setAttributes(lp);
		// The window takes the full screen width and height from AppUtils.
		getWindow().setLayout(AppUtils.getScreenWidth(getContext()), AppUtils.getScreenHeight(getContext()));

		titleView = (TextView) findViewById(R.id.dialog_title);
		contentView = (TextView) findViewById(R.id.dialog_content);
		confirmButton = (TextView) findViewById(R.id.dialog_confirm);
		cancelButton = (TextView) findViewById(R.id.dialog_cancel);

		confirmButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
	}

}
