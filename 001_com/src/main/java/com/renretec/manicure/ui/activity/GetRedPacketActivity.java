/*
 * Lists red packets for the store given by the store_id extra, fetched page by page from
 * get_red_packets_list. onCreate closes the screen at once when store_id is empty; otherwise
 * initViews builds the list and loads page 0. onSuccess fills or appends the adapter and advances
 * page. Pull-up through refreshListener, or the progress view's retry action, calls loadRedPackets
 * again for the current page. Pull-down refresh is disabled, so the list is never reloaded from
 * the start.
 */
package com.renretec.manicure.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.renretec.manicure.R;
import com.renretec.manicure.entity.RedPacketEntity;
import com.renretec.manicure.net.BaseRequest;
import com.renretec.manicure.net.ResultListener;
import com.renretec.manicure.ui.BaseActivity;
import com.renretec.manicure.ui.adapter.RedPacketAdapter;
import com.renretec.manicure.ui.view.RefreshListView;
import com.renretec.manicure.ui.view.RefreshListViewContainer;
import com.renretec.manicure.ui.view.RefreshProgressView;
import com.renretec.manicure.ui.view.ActionCallback;
import com.renretec.manicure.ui.view.RefreshStateListener;
import com.renretec.manicure.util.DensityUtils;
import com.renretec.manicure.util.Logger;

import java.util.HashMap;
import java.util.Map;

public class GetRedPacketActivity extends BaseActivity implements
		View.OnClickListener, ResultListener {

	private static final String logTag = GetRedPacketActivity.class
			.getSimpleName();
	private RedPacketAdapter adapter;

	// Title
	private View backButton;

	// List
	private RefreshListViewContainer listContainer;
	private RefreshListView listView;
	private RefreshProgressView progressView;
	/**
	 * The next page to request. It starts at 0 and advances only after a successful non-empty
	 * page, so a failed or empty response asks for the same page again.
	 */
	int page;

	// 商户信息
	private String storeId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_get_redpacket);

		storeId = getIntent().getStringExtra("store_id");
		if (TextUtils.isEmpty(storeId)) {
			finish();
		} else {
			initViews();
		}
	}

	final void loadRedPackets() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("page", "" + page);
		params.put("page_size", "" + minApiLevel);
		params.put("red_type", "0");
		params.put("store_id", storeId);
		BaseRequest.create(this).setMethod("post")
				.setUrl("http://mapp.nailapp.example/mapi/get_red_packets_list").putParams(params)
				.setRequestCode(160003)
				.setResponseClass(RedPacketEntity.class).setListener(this)
				.execute();
	}

	@Override
	public void onError(int statusCode, int requestCode, String result) {
		Logger.info(logTag, "status:" + statusCode + ", requestCode:"
				+ requestCode + ", result:" + result);
		progressView.hideView();
		// Any failure hides the progress view. With nothing listed the empty tip appears;
		// otherwise load-more is reset for another try.
		switch (requestCode) {
		case 160003:
			if (adapter.getCount() == 0) {
				listContainer.showEmptyTips();
			} else {
				listView.resetLoadMore();
			}
			break;
		}
	}

	@Override
	public void onSuccess(int statusCode, int requestCode, String result,
			String url, Object model) {
		Logger.info(logTag, "status:" + statusCode + ", requestCode:"
				+ requestCode + ", result:" + result);
		switch (requestCode) {
		case 160003:
			RedPacketEntity entity = (RedPacketEntity) model;
			// Only code 1 is applied; any other code leaves the list and page untouched.
			if (entity.code == 1) {
				if (entity.redPacketList == null
						|| entity.redPacketList.size() == 0) {
					// On an empty page, the footer tip is hidden if the list is empty, or further
					// loading is stopped if items are already shown.
					if (adapter.getCount() == 0) {
						listContainer.hideFooterTips();
					} else {
						listView.disableLoadMore();
					}
				} else {
					listView.setPullLoadEnable(true);
					if (page == 0) {
						// A first page with fewer than 7 items disables pull-up loading: 6 items
						// leaves it off, while 7 leaves it on.
						if (entity.redPacketList.size() < 7) {
							listView.setPullLoadEnable(false);
						}
						adapter.setItems(entity.redPacketList);
					} else {
						adapter.appendItems(entity.redPacketList);
					}
					// Advanced after the items are applied, so the page == 0 check above still
					// identifies the first page.
					page++;
				}
			}
			break;
		}
	}

	@Override
	protected void initViews() {
		// Title
		backButton = findViewById(R.id.title_img_1);

		// List
		listContainer = (RefreshListViewContainer) findViewById(R.id.listContainer);
		listView = listContainer.getListView();
		progressView = listContainer.getRefreshProgressView();
		listView.setDividerHeight(DensityUtils.dpToPx(this, 10));
		listView.setPullRefreshEnable(false);
		listView.setPullLoadEnable(false);
		// refreshListener is set by a field initializer, so it already exists when initViews runs
		// from onCreate.
		listView.setRefreshListener(refreshListener);
		progressView.hideView();
		adapter = new RedPacketAdapter(this);
		listView.setAdapter(adapter);

		progressView.setOnRefreshListener(new ActionCallback() {

			@Override
			public void onAction() {
				loadRedPackets();
			}
		});

		backButton.setOnClickListener(this);
		loadRedPackets();
	}

	@Override
	public String getPageName() {
		return getClass().getSimpleName();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.title_img_1:
			finish();
			break;
		}
	}

	/**
	 * Only pull-up does anything here, requesting the next page. The other callbacks are empty
	 * because pull refresh is disabled.
	 */
	RefreshStateListener refreshListener = new RefreshStateListener() {

		@Override
		public void onRefreshFinished() {
		}

		@Override
		public void onPullStart() {
		}

		@Override
		public void onPullEnd() {
			loadRedPackets();
		}
	};
}
