/*
 * Shows a one-button dialog configured from intent extras in the same way as the two-button form.
 * The content view is filled only when "content_has" is true and is hidden otherwise. Confirming
 * finishes with RESULT_OK and returns the caller's "code" extra, or 0 if none was given. Colour
 * extras are parsed with Color.parseColor and must be in a form it accepts.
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

public class DialogSingleActivity extends BaseActivity {
	/**
	 * Used as the log tag when confirm is pressed.
	 */
	private static final String classNameTag = DialogSingleActivity.class.getName();

	protected TextView titleView;
	protected TextView contentView;
	protected Button confirmButton;
	
	@Override
	protected void initViews() {
		titleView = (TextView) findViewById(R.id.topView);
		contentView = (TextView) findViewById(R.id.text_dialog_content);
		confirmButton = (Button) findViewById(R.id.btn_confirm);
		
		final Intent intent = getIntent();
		
		titleView.setText(intent.getStringExtra("title"));
		
		if (intent.getStringExtra("title_color") != null) {
			titleView.setTextColor(Color.parseColor(intent.getStringExtra("title_color")));
		}
		
		// Without "content_has" set to true, the content view is removed from the layout and the
		// content extras are ignored.
		if (intent.getBooleanExtra("content_has", false)) {
			contentView.setText(intent.getStringExtra("content"));
			
			if (intent.getStringExtra("content_color") != null) {
				contentView.setTextColor(Color.parseColor(intent.getStringExtra("content_color")));
			}
		} else {
			contentView.setVisibility(View.GONE);
		}
		
		
		confirmButton.setText(intent.getStringExtra("confirm"));
		
		if (intent.getStringExtra("confirm_color") != null) {
			confirmButton.setTextColor(Color.parseColor(intent.getStringExtra("confirm_color")));
		}
		
		// Closing through the only button always returns RESULT_OK, with the echoed code as the
		// sole data.
		confirmButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Logger.logError(classNameTag, "Dialog 选择确定");
				Intent confirmResult = new Intent();
				confirmResult.putExtra("code", intent.getIntExtra("code", 0));
				setResult(RESULT_OK, confirmResult);
				finish();
			}
			
		});
	}

	@Override
	public String getPageName() {
		return DialogSingleActivity.class.getName();
	}

	/**
	 * The layout must be set before initViews looks up the title, content and confirm views.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_single_layout);
		
		initViews();
	}

}
