/*
 * Lists saved addresses for management on top of CommonAddressListActivity. Choosing an address
 * opens CommonAddressAddActivity in edit mode with request code 2, and onDataLoaded opens it in
 * add mode with code 1. When either returns RESULT_OK, the list shows the loading dialog and
 * reloads through onPullStart. Leaving by back or closePage always returns RESULT_OK, so the
 * opener also refreshes.
 */
package com.renretec.manicure.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.renretec.manicure.R;
import com.renretec.manicure.entity.CommonAddressEntity;
import com.renretec.manicure.util.NavUtils;

/**
 * 常用美甲地址管理页面
 * 
 */
public class CommonAddressEditActivity extends CommonAddressListActivity {

	private void finishWithOk() {
		setResult(RESULT_OK);
		finish();
	}

	@Override
	int getItemType() {
		return 0;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}

	@Override
	public void onAddressSelected(int position, CommonAddressEntity entity) {
		Intent intent = new Intent();
		intent.setClass(this, CommonAddressAddActivity.class);
		// Type 1 makes the add page read the entity extra and prefill its views.
		intent.putExtra("bundle_key_type", 1);
		intent.putExtra("bundle_key_addressentity", entity);
		startActivityForResult(intent, 2);
	}

	@Override
	protected void onLoadFinished() {
		setRightEnabled(false);
	}

	@Override
	public String getPageName() {
		return CommonAddressEditActivity.class.getSimpleName();
	}

	@Override
	protected void onDataLoaded() {
		// No type extra is passed, so the add page falls back to type 0 and creates a record.
		NavUtils.startActivityForResultGuarded(this,
				CommonAddressAddActivity.class, 1);
	}

	@Override
	protected void closePage() {
		finishWithOk();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1 && resultCode == RESULT_OK) {
			showLoadingDialog();
			onPullStart();
		} else if (requestCode == 2 && resultCode == RESULT_OK) {
			showLoadingDialog();
			onPullStart();
		}
	}

	@Override
	public void onBackPressed() {
		finishWithOk();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_address_list_page);
		setTitleText(R.string.common_address_title);
		showRightText(R.string.add, getResources().getColor(R.color.title_right_text_color));

		initViews();
		requestAddressList();
	}
}
