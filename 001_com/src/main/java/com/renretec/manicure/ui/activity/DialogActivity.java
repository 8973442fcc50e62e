/*
 * Shows a two-button dialog whose title, content, button labels and optional colours all come from
 * intent extras. Both buttons finish with RESULT_OK, and the caller tells them apart by the "code"
 * extra: cancel sends -1 and confirm sends the caller's own "code", or 0 if none was given. Colour
 * extras go through Color.parseColor, which throws IllegalArgumentException on text it cannot
 * parse, so callers must pass forms such as "#RRGGBB".
 */
package com.renretec.manicure.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.renretec.manicure.R;
import com.renretec.manicure.ui.BaseActivity;
import com.renretec.manicure.util.Logger;

public class DialogActivity extends BaseActivity {
	/**
	 * Used as the log tag for both button presses.
	 */
	private static final String classNameTag = DialogActivity.class.getName();

	protected TextView titleView;
	protected TextView contentView;
	protected Button confirmButton;
	protected Button cancelButton;
	
	/**
	 * Each text is set from its extra; a colour is applied only when its extra is present.
	 */
	@Override
	protected void initViews() {
		titleView = (TextView) findViewById(R.id.topView);
		contentView = (TextView) findViewById(R.id.text_dialog_content);
		cancelButton = (Button) findViewById(R.id.btn_cancel);
		confirmButton = (Button) findViewById(R.id.btn_confirm);
		
		final Intent intent = getIntent();
		
		titleView.setText(intent.getStringExtra("title"));
		
		if (intent.getStringExtra("title_color") != null) {
			titleView.setTextColor(Color.parseColor(intent.getStringExtra("title_color")));
		}
		
		contentView.setText(intent.getStringExtra("content"));
		
		if (intent.getStringExtra("content_color") != null) {
			contentView.setTextColor(Color.parseColor(intent.getStringExtra("content_color")));
		}
		
		cancelButton.setText(intent.getStringExtra("cancel"));
		
		if (intent.getStringExtra("cancel_color") != null) {
			cancelButton.setTextColor(Color.parseColor(intent.getStringExtra("cancel_color")));
		}
		
		confirmButton.setText(intent.getStringExtra("confirm"));
		
		if (intent.getStringExtra("confirm_color") != null) {
			confirmButton.setTextColor(Color.parseColor(intent.getStringExtra("confirm_color")));
		}
		
		cancelButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Logger.logError(classNameTag, "Dialog 选择返回");
				
				Intent cancelResult = new Intent();
				// Cancel returns RESULT_OK rather than RESULT_CANCELED, so -1 in "code" is what
				// marks a cancel.
				cancelResult.putExtra("code", -1);
				setResult(RESULT_OK, cancelResult);
				finish();
			}
			
		});
		
		confirmButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Logger.logError(classNameTag, "Dialog 选择确定");
				
				Intent confirmResult = new Intent();
				// Confirm echoes the code the caller passed in, so one result handler can tell
				// several dialogs apart.
				confirmResult.putExtra("code", intent.getIntExtra("code", 0));
				setResult(RESULT_OK, confirmResult);
				finish();
			}
			
		});
	}

	@Override
	public String getPageName() {
		return DialogActivity.class.getName();
	}

	/**
	 * The layout is set before initViews so the findViewById lookups can find the views.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_layout);
		
		initViews();
	}

}
