/*
 * Edits the user's self-introduction: the current text comes in as the bundle_user_singure extra,
 * fills the field, and saving returns the edited text as bundle_modify_introduce with RESULT_OK.
 */
package com.renretec.manicure.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.renretec.manicure.R;
import com.renretec.manicure.ui.BaseActivity;

/**
 * 个人资料完善
 */
public class PerfectIntroduceActivity extends BaseActivity {

	private EditText introduceEdit;
	
	private String introduceText;
	
	public void onFinish(View view) {
		finish();
	}
	
	/**
	 * No validation is done, so an empty introduction is returned as well.
	 */
	public void onSaveClick(View view) {
		String introEdit = introduceEdit.getText().toString();
        Intent intent = new Intent();
        intent.putExtra("bundle_modify_introduce", introEdit);
        setResult(RESULT_OK, intent);
        finish();
	}
	
	@Override
	protected void initViews() {
		introduceEdit = (EditText) this.findViewById(R.id.user_name_edit);
		if (!TextUtils.isEmpty(introduceText)) {
			introduceEdit.setText(introduceText);
		}
	}
	
	@Override
	public String getPageName() {
		return PerfectIntroduceActivity.class.getSimpleName();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_perfect_introduce);
		// initViews reads this value, so it has to be set first.
		introduceText = getIntent().getStringExtra("bundle_user_singure");
		initViews();
	}
}
