/*
 * Puts an EditText and a clear button together in one layout. The button starts hidden. A focus
 * listener shows it on focus and hides it on blur, and a text watcher shows it for non-empty text
 * and hides it for empty text, so its visibility follows whichever of these events came last.
 * Tapping the button sets empty text, and the watcher then hides it. Callers reach the field
 * through getEditText.
 */
package com.renretec.manicure.ui.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.renretec.manicure.R;

public class DeleteEditText extends RelativeLayout {

	EditText editText;
	ImageView clearButton;

	public DeleteEditText(Context context) {
		super(context);
		initViews(context);
	}

	public DeleteEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	public DeleteEditText(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initViews(context);
	}

	private void initViews(Context context) {
		LayoutInflater.from(context).inflate(R.layout.view_delete_edit_text,
				this, true);
		editText = (EditText) findViewById(R.id.search_edit_text);
		clearButton = (ImageView) findViewById(R.id.clear_button);
		// Hidden until the field gains focus or receives text.
		clearButton.setVisibility(GONE);
		clearButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				editText.setText("");
			}
		});

		// Focus shows the button even when the field is empty, and losing focus hides it even when
		// text remains.
		editText.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					clearButton.setVisibility(VISIBLE);
				} else {
					clearButton.setVisibility(GONE);
				}
			}
		});

		editText.addTextChangedListener(new TextWatcher() {

			@Override
			public void afterTextChanged(Editable s) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Reads the editor's current text rather than the callback argument. Empty text
				// hides the button.
				if (!TextUtils.isEmpty(editText.getText().toString())) {
					clearButton.setVisibility(VISIBLE);
				} else {
					clearButton.setVisibility(GONE);
				}
			}
		});
	}

	public EditText getEditText() {
		return editText;
	}
}
