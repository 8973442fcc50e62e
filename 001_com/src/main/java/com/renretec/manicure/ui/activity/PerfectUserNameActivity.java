/*
 * Edits the user's name: the current name comes in as bundle_user_name, fills the field, and
 * saving returns the new name as bundle_modify_username with RESULT_OK once a length check passes.
 */
package com.renretec.manicure.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.renretec.manicure.R;
import com.renretec.manicure.ui.BaseActivity;
import com.renretec.manicure.util.NavUtils;

/**
 * 个人资料完善
 */
public class PerfectUserNameActivity extends BaseActivity {

	private EditText userNameEdit;
	
	private String userNameText;
	
	public void onFinish(View view) {
		finish();
	}
	
	public void onSaveClick(View view) {
		String userName = userNameEdit.getText().toString();
		
		// Allows 2 to 12 UTF-16 characters inclusive: "a" and a 13-character name get the toast
		// and the page stays open, while "ab" is accepted.
		if (userName.length() < 2 || userName.length() > 12) {
			NavUtils.showToast(this, getString(R.string.length_toast));
			return;
		}
        Intent intent = new Intent();
        intent.putExtra("bundle_modify_username", userName);
        setResult(RESULT_OK, intent);
        finish();
	}
	
	@Override
	protected void initViews() {
		userNameEdit = (EditText) this.findViewById(R.id.user_name_edit);
		if (!TextUtils.isEmpty(userNameText)) {
			userNameEdit.setText(userNameText);
		}
	}
	
	@Override
	public String getPageName() {
		return PerfectUserNameActivity.class.getSimpleName();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_perfect_username);
		// initViews needs this value, so it is read first.
		userNameText = getIntent().getStringExtra("bundle_user_name");
		initViews();
	}
}
