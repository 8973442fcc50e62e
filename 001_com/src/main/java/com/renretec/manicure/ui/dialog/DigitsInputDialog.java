/*
 * Full-screen dialog with a text field that accepts only digits. onCreate inflates
 * layout_dialog_digit_input, sizes the window to the screen and wires the confirm and cancel
 * buttons to onClick. Confirm trims the input; if it is empty or has a non-digit, a long toast is
 * shown and the dialog stays open, otherwise the digits go to the StringResultListener and the
 * dialog closes. Cancel just dismisses, without notifying the listener.
 */
package com.renretec.manicure.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.renretec.manicure.R;
import com.renretec.manicure.util.AppUtils;

public class DigitsInputDialog extends Dialog implements View.OnClickListener {
	private StringResultListener listener;
	private Button confirmButton;
	private Button cancelButton;
	private EditText inputView;

	public DigitsInputDialog(Context context) {
		super(context, R.style.dialog);
	}

	public void setListener(StringResultListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.dialog_confirm: {
			// Trimmed, so a field of only spaces counts as empty; "  0123 " becomes "0123" and
			// keeps its leading zero because it stays a string.
			String input = String.valueOf(inputView.getText().toString().trim());
			if (TextUtils.isEmpty(input)) {
				Toast.makeText(getContext(), getContext().getString(R.string.digits_input_empty), Toast.LENGTH_LONG).show();
				break;
			}
			// isDigitsOnly tests each character as a digit, so "12a" or "-5" is rejected while
			// "007" passes.
			if (!TextUtils.isDigitsOnly(input)) {
				Toast.makeText(getContext(), getContext().getString(R.string.digits_input_invalid), Toast.LENGTH_LONG).show();
				break;
			}
			// The listener must be set; it runs before dismiss, while the dialog is still showing.
			listener.onInput(input);
			this.dismiss();
			break;
		}

		case R.id.dialog_cancel: {
			this.dismiss();
			break;
		}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_dialog_digit_input);

		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = 1;
		getWindow().setWindowAnimations(R.style.dialog_anim);
		getWindow().setAttributes(lp);
		getWindow().setLayout(AppUtils.getScreenWidth(getContext()), AppUtils.getScreenHeight(getContext()));

		this.inputView = (EditText) this.findViewById(R.id.dialog_edittext);
		this.confirmButton = (Button) this.findViewById(R.id.dialog_confirm);
		this.cancelButton = (Button) this.findViewById(R.id.dialog_cancel);
		confirmButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
	}
}
