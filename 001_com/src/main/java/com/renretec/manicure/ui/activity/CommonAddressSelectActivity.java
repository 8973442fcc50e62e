/*
 * Shows saved addresses so one can be picked; the chosen entity goes back to the caller in the
 * "bundle_key_addressentity" extra with RESULT_OK. listMode follows the first loaded page: an
 * empty list switches the right title item to "add" and onDataLoaded then opens the add page,
 * while a non-empty list restores "manage", which opens the edit list. A child page that returns
 * RESULT_OK reloads the list.
 */
package com.renretec.manicure.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.renretec.manicure.R;
import com.renretec.manicure.entity.CommonAddressEntity;

/**
 * 常用美甲地址选择页面
 * 
 */
public class CommonAddressSelectActivity extends CommonAddressListActivity {

	/**
	 * Id of the address the caller already uses, read from the intent; it defaults to 0 when the
	 * extra is absent.
	 */
	private int addressId;

	/**
	 * 0, 管理地址 1, 新增地址
	 */
	private int listMode = 0;

	@Override
	int getItemType() {
		return 1;
	}

	private void returnSelectedAddress(CommonAddressEntity addressentity) {
		Intent intent = new Intent();
		intent.putExtra("bundle_key_addressentity", addressentity);
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	public void onAddressSelected(int position, CommonAddressEntity entity) {
		returnSelectedAddress(entity);
	}

	@Override
	protected void onFirstPageLoaded(boolean hasItem) {
		if (hasItem) {
			if (listMode == 1) {
				showRightText(R.string.title_manage_address);
				listMode = 0;
			}
		} else {
			showRightText(R.string.add);
			listMode = 1;
		}
	}

	@Override
	public String getPageName() {
		return CommonAddressSelectActivity.class.getSimpleName();
	}

	@Override
	protected void onDataLoaded() {
		if (listMode == 0) {
			startActivityForResult(new Intent(this,
					CommonAddressEditActivity.class), 1);
		} else {
			startActivityForResult(new Intent(this,
					CommonAddressAddActivity.class), 1);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1 && resultCode == RESULT_OK) {
			showLoadingDialog();
			onPullStart();
		} else if (requestCode == 1 && resultCode == RESULT_OK) {
			showLoadingDialog();
			onPullStart();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_address_list_page);
		setTitleText(R.string.select_common_address);
		showRightText(R.string.title_manage_address, getResources().getColor(R.color.title_right_text_color));

		initViews();

		addressId = getIntent().getIntExtra("bundle_key_address_id", 0);
		// Marks the caller's current address in the list before the first request is made.
		adapter.setSelectedId(addressId, false);

		requestAddressList();
	}

	@Override
	public void onItemClick(AdapterView<?> info, View view, int position,
			long info3) {
		// The entity comes from the row view's tag; rows without one are ignored.
		CommonAddressEntity entity = (CommonAddressEntity) view
				.getTag(R.id.address);
		if (entity != null) {
			adapter.setSelectedId(entity.id, true);
			returnSelectedAddress(entity);
		}
	}
}
