/*
 * Full-screen confirm and cancel dialog built from layout_dialog_confirm. onCreate inflates the
 * layout, sizes the window to the screen, looks up the title, content and button views and routes
 * both button clicks to onClick, which forwards them to a ConfirmDialogListener. Every setter
 * dereferences a view field, so it works only after onCreate has run, which for a Dialog happens
 * on the first show() or create(). Confirm leaves the dialog open for the listener to handle,
 * while cancel dismisses it before calling onCancel.
 */
package com.renretec.manicure.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.renretec.manicure.R;
import com.renretec.manicure.util.AppUtils;

public class ConfirmDialog extends Dialog implements View.OnClickListener {

	private TextView titleView;
	private TextView contentView;
	private Button confirmButton;
	private Button cancelButton;
	/**
	 * Must be set before either button is clicked, because onClick calls it without a null check.
	 */
	private ConfirmDialogListener listener;
	private View dividerView;
	private View secondaryView;
	private View tertiaryView;


	public void hideCancelButton() {
		cancelButton.setVisibility(View.GONE);
	}

	public void setListener(ConfirmDialogListener listener) {
		this.listener = listener;
	}

	public void setConfirmText(String text) {
		confirmButton.setText(text);
	}

	/**
	 * Replaces the cancel button with the two alternate views from the layout; this class attaches
	 * no click listener to them.
	 */
	public void showAltButtons() {
		cancelButton.setVisibility(View.GONE);
		secondaryView.setVisibility(View.VISIBLE);
		tertiaryView.setVisibility(View.VISIBLE);
	}

	public ConfirmDialog(Context context) {
		super(context, R.style.dialog);
	}

	/**
	 * Overloads Dialog.setTitle(CharSequence) rather than overriding it, so a String argument
	 * lands here; a null or empty title leaves the layout's text in place.
	 */
	public void setTitle(String title) {
		if (!TextUtils.isEmpty(title)) {
			titleView.setText(title);
		}
	}

	public void centerContent() {
		contentView.setGravity(Gravity.CENTER_HORIZONTAL);
	}

	/**
	 * Content is shown only when non-empty; an empty string leaves the view's visibility and text
	 * as they were.
	 */
	public void setContent(String content) {
		if (!TextUtils.isEmpty(content)) {
			contentView.setVisibility(View.VISIBLE);
			contentView.setText(content);
		}
	}

	/**
	 * Same as setConfirmText, except that a null or empty string is ignored.
	 */
	public void setConfirmTextIfSet(String text) {
		if (!TextUtils.isEmpty(text)) {
			confirmButton.setText(text);
		}
	}

	public void setCancelTextIfSet(String text) {
		if (!TextUtils.isEmpty(text)) {
			cancelButton.setText(text);
		}
	}

	/**
	 * Sets the text unconditionally, even to an empty string.
	 */
	public void forceConfirmText(String text) {
		confirmButton.setText(text);
	}

	public void setCancelText(String text) {
		cancelButton.setText(text);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Confirm does not dismiss, so the listener decides whether to close the dialog.
		case R.id.dialog_confirm:

			listener.onConfirm();
			break;
		case R.id.dialog_cancel:
			// Dismiss runs before onCancel, so the listener sees an already-dismissed dialog.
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
		setContentView(R.layout.layout_dialog_confirm);

		WindowManager.LayoutParams lp = getWindow().getAttributes();
		// Window alpha 1 makes the dialog window fully opaque; the change applies only once
		// setAttributes is called below.
		lp.alpha = 1;
		getWindow().setWindowAnimations(R.style.dialog_anim);
		getWindow().setAttributes(lp);
		// The window takes the full screen width and height from AppUtils.
		getWindow().setLayout(AppUtils.getScreenWidth(getContext()), AppUtils.getScreenHeight(getContext()));

		titleView = (TextView) findViewById(R.id.dialog_title);
		contentView = (TextView) findViewById(R.id.dialog_content);
		confirmButton = (Button) findViewById(R.id.dialog_confirm);
		cancelButton = (Button) findViewById(R.id.dialog_cancel);
		dividerView = findViewById(R.id.dialog_divider);
		secondaryView = findViewById(R.id.dialog_alt_button);
		tertiaryView = (findViewById(R.id.dialog_tertiary_button));

		confirmButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
	}

}
