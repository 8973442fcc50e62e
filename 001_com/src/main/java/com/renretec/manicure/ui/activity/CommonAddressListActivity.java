/*
 * Base screen for a paged list of the user's common addresses. A pull down resets lastAction to 0
 * and requests the first page; a pull up requests the page at lastAction, and each non-empty
 * response advances it. Every request posts user_id, page_index and page_size under request code
 * 170027, and onSuccess sends only that code to handleResponse. handleResponse replaces the items
 * on page 0 and appends them on later pages. Subclasses pick the adapter mode through getItemType
 * and can react through onFirstPageLoaded and onLoadFinished.
 */
package com.renretec.manicure.ui.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.AdapterView;

import com.renretec.manicure.AccountManager;
import com.renretec.manicure.R;
import com.renretec.manicure.entity.CommonAddressListEntity;
import com.renretec.manicure.net.BaseRequest;
import com.renretec.manicure.net.ErrorHandler;
import com.renretec.manicure.net.ResultListener;
import com.renretec.manicure.storage.RefreshTimePrefs;
import com.renretec.manicure.ui.BaseActivity;
import com.renretec.manicure.ui.adapter.AddressListAdapter2;
import com.renretec.manicure.ui.adapter.AddressSelectListener;
import com.renretec.manicure.ui.view.RefreshListView;
import com.renretec.manicure.ui.view.RefreshListViewContainer;
import com.renretec.manicure.ui.view.RefreshProgressView;
import com.renretec.manicure.ui.view.RefreshStateListener;
import com.renretec.manicure.util.Logger;
import com.renretec.manicure.util.NavUtils;
import com.renretec.manicure.util.NetworkUtil;

import java.util.HashMap;
import java.util.Map;

public abstract class CommonAddressListActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, ResultListener, AddressSelectListener,
		RefreshStateListener {

	private RefreshListViewContainer refreshContainer;

	private RefreshListView listView;
	private RefreshProgressView progressView;
	protected AddressListAdapter2 adapter;

	/**
	 * The loading dialog, refresh header and progress view are closed before parsing, so they
	 * close whatever the outcome.
	 */
	private void handleResponse(String result) {
		dismissLoadingDialog();
		listView.finishRefresh();
		progressView.hideView();
		CommonAddressListEntity entity = new CommonAddressListEntity(result);
		// When ErrorHandler returns false, handling stops here: an empty adapter shows the empty
		// tips, otherwise the load-more footer is reset.
		if (!ErrorHandler.handleErrorCode(this, entity.code, entity.message)) {
			if (adapter.getCount() == 0) {
				refreshContainer.showEmptyTips();
			} else {
				listView.resetLoadMore();
			}
			return;
		}

		if (entity.addressList != null && entity.addressList.size() != 0) {
			listView.setPullLoadEnable(true);

			// A page shorter than minApiLevel, the requested page size, is treated as the last
			// one; for example, with a page size of 10, a reply of 4 addresses turns load-more
			// off.
			if (entity.addressList.size() < minApiLevel) {
				listView.setPullLoadEnable(false);
			}

			// lastAction is the index of the page just answered: page 0 replaces the list and
			// stamps the refresh time under getPageName(), and any later page is appended.
			if (lastAction == 0) {
				adapter.setItems(entity.addressList, true);
				RefreshTimePrefs.markRefreshed(this, getPageName());
				onFirstPageLoaded(true);
			} else {
				adapter.addItems(entity.addressList, true);
			}

			// onLoadFinished fires once the response's count reaches 100.
			if (entity.count >= 100) {
				onLoadFinished();
			}

			Logger.log("entity.count:  " + entity.count);
			// Advanced only after a non-empty page, so the next pull up asks for the following
			// page index.
			lastAction++;
		} else {
			// An empty first page clears the list and shows the no-addresses footer; an empty
			// later page only disables load-more.
			if (lastAction == 0) {
				adapter.clear();
				refreshContainer.showFooterTips("您还没有添加过常用地址哦", R.drawable.icon_address);
				onFirstPageLoaded(false);
			} else {
				listView.disableLoadMore();
			}
		}
	}

	@Override
	public void onPullStart() {
		// Restarts paging at page 0 and turns load-more back on after a short or empty page turned
		// it off.
		lastAction = 0;
		listView.enableLoadMore();
		requestAddressList();
	}

	@Override
	public void onError(int code, int requestCode, String result) {
		Logger.log("requestCode:" + requestCode + ", result:" + result);
		dismissLoadingDialog();
		// The toast tells a missing connection apart from any other failure.
		if (!NetworkUtil.isNetworkAvailable(this)) {
			NavUtils.showResourceToast(this, R.string.text_err_tip_26);
		} else {
			NavUtils.showResourceToast(this, R.string.text_err_tip_81);
		}

		// Only a failed address list request also resets the list's refresh state and the empty
		// tips.
		if (170027 == requestCode) {
			listView.finishRefresh();
			listView.enableLoadMore();
			progressView.hideView();
			if (adapter.getCount() == 0) {
				refreshContainer.showEmptyTips();
			}
		}
	}

	/**
	 * Mode that initViews passes to the adapter; each subclass supplies its own.
	 */
	abstract int getItemType();

	@Override
	public void onSuccess(int code, int requestCode, String result,
			String name, Object object) {
		Logger.log("status:" + code + ", requestCode:" + requestCode
				+ ", result:" + result);
		if (requestCode == 170027) {
			handleResponse(result);
		}
	}

	@Override
	public void onPullEnd() {
		// Asks for the page at the current lastAction, which the last non-empty response already
		// advanced.
		requestAddressList();
	}

	/**
	 * Hook run after page 0 is handled, with true when it held addresses; it does nothing by
	 * default.
	 */
	protected void onFirstPageLoaded(boolean hasMore) {
	}

	/**
	 * Hook run when a response's count reaches 100; it does nothing by default.
	 */
	protected void onLoadFinished() {
	}

	@Override
	public void onRefreshFinished() {
		String refreshTime = RefreshTimePrefs.getRefreshTimeText(this,
				getPageName());
		// Shows the time that handleResponse stored with markRefreshed under the same page name.
		listView.setHeaderText(refreshTime, true);
	}

	@Override
	protected void initViews() {
		adapter = new AddressListAdapter2(this);
		adapter.setMode(getItemType(), false);
		adapter.setListener(this);
		refreshContainer = (RefreshListViewContainer) findViewById(R.id.list_container);
		listView = refreshContainer.getListView();
		progressView = refreshContainer.getRefreshProgressView();

		refreshContainer.setListMargins(0, -1, 0, -1);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.setRefreshListener(this);
		listView.setAdapter(adapter);
		Drawable divider = getResources().getDrawable(
				R.drawable.bg_list_divider);
		listView.setDivider(divider);
		listView.setDividerHeight(17);
		listView.setHeaderDividersEnabled(false);
		listView.setFooterDividersEnabled(false);
		listView.setOnItemClickListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	public void requestAddressList() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("user_id", AccountManager.getInstance(this).getUserId());
		// page_index is lastAction, and page_size is minApiLevel, the same value handleResponse
		// compares the page length against.
		params.put("page_index", String.valueOf(lastAction));
		params.put("page_size", String.valueOf(minApiLevel));

		BaseRequest.create(this).setMethod("post")
				.setUrl("http://mapp.shop.example/mapi/get_common_address_list")
				.putParams(params).setRequestCode(170027)
				.setListener(this).execute();
	}
}
