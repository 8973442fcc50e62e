/*
 * Generic dialog that sets any layout and theme in its constructor; if the layout has a
 * dialog_cancel view, that view dismisses the dialog.
 */
package com.renretec.manicure.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.renretec.manicure.R;

public class LayoutDialog extends Dialog {

	public LayoutDialog(Context context, int layoutId, int themeId) {
		super(context, themeId);
		setContentView(layoutId);
		getWindow().setWindowAnimations(R.style.dialog_anim);

		// Works in the constructor because setContentView above has already created the views; a
		// layout without dialog_cancel gets no handler.
		bindCancelButton();
	}

	private void bindCancelButton() {
		View cancelButton = findViewById(R.id.dialog_cancel);
		if (cancelButton != null) {
			cancelButton.setOnClickListener(new DismissOnClickListener(this));
		}
	}
}
