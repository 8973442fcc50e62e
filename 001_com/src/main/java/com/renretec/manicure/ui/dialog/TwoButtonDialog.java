/*
 * Full-screen dialog from layout_dialog_layer with a title, content text and two buttons whose
 * clicks go to a ConfirmListener. The setters skip empty strings and need onCreate to have run
 * first, since the view fields are assigned there. Confirm leaves the dialog open, while cancel
 * dismisses it before notifying the listener.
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

public class TwoButtonDialog extends Dialog implements View.OnClickListener {

	private TextView titleView;
	private TextView contentView;
	private TextView confirmButton;
	private TextView cancelButton;
	private ConfirmListener listener;

	public void setListener(ConfirmListener listener) {
		this.listener = listener;
	}

	public TwoButtonDialog(Context context) {
		super(context, R.style.dialog);
	}

	/**
	 * Overloads Dialog.setTitle(CharSequence), so only a String argument reaches this check.
	 */
	public void setTitle(String title) {
		if (!TextUtils.isEmpty(title)) {
			titleView.setText(title);
		}
	}

	public void setContent(String content) {
		if (!TextUtils.isEmpty(content)) {
			contentView.setText(content);
		}
	}

	@Override
	public void onClick(View v) {
		// The null check wraps the whole switch, so without a listener even cancel leaves the
		// dialog open.
		if (listener != null) {
			switch (v.getId()) {
			case R.id.dialog_confirm:
				listener.onConfirm();
				break;
			case R.id.dialog_cancel:
				// Dismissed before onCancel runs.
				TwoButtonDialog.this.dismiss();
				listener.onCancel();
				break;
			default:
				break;
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_dialog_layer);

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
