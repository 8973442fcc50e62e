/*
 * Full-screen dialog with one text field that hands the EditText itself to an InputListener when
 * confirm is tapped, leaving reading, validation and dismissal to the listener. Cancel dismisses
 * without notifying anyone. Taps outside the window do not close it.
 */
package com.renretec.manicure.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import com.renretec.manicure.R;
import com.renretec.manicure.util.AppUtils;

public class InputDialog extends Dialog implements View.OnClickListener {
	private InputListener listener;
	private View confirmButton;
	private View cancelButton;
	private EditText inputView;

	public void setListener(InputListener listener) {
		this.listener = listener;
	}

	public InputDialog(Context context) {
		super(context, R.style.dialog);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.input_confirm: {
			if (listener != null) {
				// The listener gets the view rather than its text, so it can read, clear or mark
				// the field; the dialog stays open.
				listener.onInput(this.inputView);
			}
			break;
		}
		case R.id.input_cancel: {
			this.dismiss();
			break;
		}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_dialog_input);
		this.inputView = (EditText) this.findViewById(R.id.input_text);
		this.cancelButton = this.findViewById(R.id.input_cancel);
		this.confirmButton = this.findViewById(R.id.input_confirm);
		cancelButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);

		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = 1;
		getWindow().setWindowAnimations(R.style.dialog_anim);
		getWindow().setAttributes(lp);
		getWindow().setLayout(AppUtils.getScreenWidth(getContext()), AppUtils.getScreenHeight(getContext()));
		// Outside taps are ignored, while the back key still cancels because cancelable is left at
		// its default.
		setCanceledOnTouchOutside(false);
	}
}
