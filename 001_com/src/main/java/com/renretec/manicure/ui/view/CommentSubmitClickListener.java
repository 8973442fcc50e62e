/*
 * Checks the text typed into an EditTextLayout when its submit control is clicked. If the text
 * passes, it hides the layout and hands the text to an optional callback.
 */
package com.renretec.manicure.ui.view;

import android.text.TextUtils;
import android.view.View;

import com.renretec.manicure.R;
import com.renretec.manicure.util.NavUtils;

class CommentSubmitClickListener implements View.OnClickListener {
	final EditTextLayout layout;
	final TextSubmitListener callback;

	CommentSubmitClickListener(EditTextLayout layout, TextSubmitListener callback) {
		this.layout = layout;
		this.callback = callback;
	}

	@Override
	public void onClick(View v) {
		// Length is measured after trimming, so "  a " becomes "a" with length 1 and gets the
		// filter toast. Only 2 to 200 characters pass.
		String textString = layout.editText.getText().toString().trim();
		if (TextUtils.isEmpty(textString)) {
			NavUtils.showResourceToast(layout.getContext(), R.string.toast_empty);
		} else if (textString.length() < 2 || textString.length() > 200) {
			NavUtils.showResourceToast(layout.getContext(), R.string.toast_filter_comment);
		} else {
			layout.hide();
			if (callback != null) {
				callback.onSubmit(textString);
			}
		}
	}
}
