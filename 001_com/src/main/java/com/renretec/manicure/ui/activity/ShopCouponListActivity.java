/*
 * Lists every coupon of one store, given a store id in the intent. onCreate closes the screen when
 * the id is empty; otherwise it registers with ListenerRegistry and runs initViews. initViews
 * wires the list, its adapter and the click, item and refresh listeners, then calls loadCoupons.
 * The response returns as request 170000: code 1 fills the adapter, and anything else, like any
 * error, shows the empty tips. Pull refresh and load more are turned off on the list itself, and
 * registration is undone in onDestroy.
 */
package com.renretec.manicure.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.renretec.manicure.R;
import com.renretec.manicure.entity.ShopCouponEntity;
import com.renretec.manicure.net.BaseRequest;
import com.renretec.manicure.net.ResultListener;
import com.renretec.manicure.ui.BaseActivity;
import com.renretec.manicure.ui.adapter.ShopCouponAdapter2;
import com.renretec.manicure.ui.view.RefreshListView;
import com.renretec.manicure.ui.view.RefreshListViewContainer;
import com.renretec.manicure.ui.view.RefreshProgressView;
import com.renretec.manicure.util.DensityUtils;
import com.renretec.manicure.util.IntCallback;
import com.renretec.manicure.util.ListenerRegistry;
import com.renretec.manicure.util.Logger;
import com.renretec.manicure.util.NavUtils;

import java.util.HashMap;
import java.util.Map;

public class ShopCouponListActivity extends BaseActivity implements View.OnClickListener, ResultListener, IntCallback {

	private static final String TAG = ShopCouponListActivity.class.getSimpleName();

	private View backButton;
	private View useDirectionButton;
	private RefreshListViewContainer listContainer;
	private RefreshListView listView;
	private RefreshProgressView progressView;
	/**
	 * Package-private so other package classes can reach the adapter.
	 */
	ShopCouponAdapter2 couponAdapter;
	private String storeId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shop_coupon_list);

		storeId = getIntent().getStringExtra("store_id");
		// Without a store id nothing is registered or requested.
		if (TextUtils.isEmpty(storeId)) {
			finish();
		} else {
			ListenerRegistry.getInstance().addListener(this);
			initViews();
		}
	}

	@Override
	protected void initViews() {
		backButton = findViewById(R.id.back_button);
		useDirectionButton = findViewById(R.id.waiter_coupon_use_direction);
		listContainer = (RefreshListViewContainer) findViewById(R.id.coupon_progress_list_root);
		listView = listContainer.getListView();
		progressView = listContainer.getRefreshProgressView();
		// The 10 dp gap between coupons is converted to pixels for the list divider.
		listView.setDividerHeight(DensityUtils.dpToPx(this, 10.0f));
		couponAdapter = new ShopCouponAdapter2(this);
		listView.setAdapter(couponAdapter);
		// The list's own pull gestures are off; refresh goes through the progress view's listener
		// instead.
		listView.setPullRefreshEnable(false);
		listView.setPullLoadEnable(false);
		backButton.setOnClickListener(this);
		useDirectionButton.setOnClickListener(this);
		progressView.setOnRefreshListener(new CouponListPullListener(this));
		listView.setOnItemClickListener(new CouponListItemClickListener(this));
		loadCoupons();
	}

	@Override
	public String getPageName() {
		return ShopCouponListActivity.class.getSimpleName();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.back_button:
				finish();
				break;
			case R.id.waiter_coupon_use_direction:
				Bundle bundle = new Bundle();
				// The use-direction screen receives 0 under "bundle_use_direction".
				bundle.putInt("bundle_use_direction", 0);
				NavUtils.startActivityWithBundle(this, UseDirectionActivity.class, bundle);
				break;
		}
	}

	@Override
	public void onIndexChosen(int index) {
		// Only index 1 closes the screen.
		if (index == 1) {
			finish();
		}
	}

	@Override
	public void onError(int errorCode, int requestCode, String response) {
		Logger.info(TAG, "status:" + errorCode + ", requestCode:" + requestCode + ", result:" + response);
        // Any request error hides progress and shows the empty tips.
        progressView.hideView();
		listContainer.showEmptyTips();
	}

	@Override
	public void onSuccess(int errorCode, int requestCode, String response, String rawResponse, Object responseObj) {
		Logger.info(TAG, "status:" + errorCode + ", requestCode:" + requestCode + ", result:" + response);
		progressView.hideView();
		switch (requestCode) {
			case 170000:
				ShopCouponEntity couponEntity = new ShopCouponEntity(response);
				if (couponEntity.code == 1) {
					couponAdapter.setItems(couponEntity.shopCouponList);
				} else {
					listContainer.showEmptyTips();
				}
				break;
		}
	}

	/**
	 * Posts the store id and reports back to this activity under request code 170000;
	 * package-private, so callers outside initViews can also reload the list.
	 */
	final void loadCoupons() {
		Map<String, String> params = new HashMap<>();
		params.put("store_id", storeId);
		BaseRequest.create(this)
				.setMethod("post")
				.setUrl("http://mapp.app.example/mapi/get_store_all_coupons")
				.putParams(params)
				.setRequestCode(170000)
				.setListener(this)
				.execute();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ListenerRegistry.getInstance().removeListener(this);
	}
}
