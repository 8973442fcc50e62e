/*
 * Shows two tabs in a ViewPager, subscriptions and coupons, each a paged pull-to-refresh list
 * filled from the same order-list endpoint. requestOrderList tells the two apart by goods_type and
 * by request code (180001 for subscriptions, 170004 for anything else), and onSuccess/onError
 * dispatch on that code to per-list handlers. Each list keeps a page counter that starts at 0:
 * page 0 replaces the adapter's items, later pages append them, and the counter advances only
 * after a successful, non-empty page. initViews has to create both adapters before building the
 * lists, and only the subscription list is requested at start.
 */
package com.renretec.manicure.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renretec.manicure.R;
import com.renretec.manicure.entity.MyCouponListEntity;
import com.renretec.manicure.entity.ShareOrderAppointEntity;
import com.renretec.manicure.net.BaseRequest;
import com.renretec.manicure.net.ErrorHandler;
import com.renretec.manicure.net.ResultListener;
import com.renretec.manicure.storage.RefreshTimePrefs;
import com.renretec.manicure.ui.BaseActivity;
import com.renretec.manicure.ui.view.DefaultTitleView;
import com.renretec.manicure.ui.view.RefreshListView;
import com.renretec.manicure.ui.view.RefreshListViewContainer;
import com.renretec.manicure.ui.view.RefreshProgressView;
import com.renretec.manicure.util.AppUtils;
import com.renretec.manicure.util.Logger;

import java.util.HashMap;
import java.util.Map;

public class ShowOrderListActivity extends BaseActivity implements
		View.OnClickListener, ResultListener {

	/**
	 * Used for logging and as the key passed to RefreshTimePrefs, so a first-page load of either
	 * list marks the same key.
	 */
	static final String TAG = ShowOrderListActivity.class
			.getSimpleName();

	/**
	 * Marked as evaluated when a 406 result returns OK.
	 */
	ShareOrderAppointEntity.MyAppointment selectedAppointment;
	int selectedPosition;
	int selectedIndex;

	private DefaultTitleView titleView;

	private ViewPager viewPager;
	private ShowOrderListPagerAdapter pagerAdapter;

	RefreshListViewContainer subscribeContainer;
	RefreshListView subscribeListView;
	RefreshProgressView subscribeProgress;
	/**
	 * Index of the next page to request; it stays 0 until a first page loads successfully, so the
	 * handlers use 0 to mean "nothing shown yet".
	 */
	int subscribePage;
	com.renretec.manicure.ui.adapter.AppointmentAdapter subscribeAdapter;
	boolean subscribeLoaded;
	private final String subscribeType = "subscribe";

	RefreshListViewContainer couponContainer;
	RefreshListView couponListView;
	RefreshProgressView couponProgress;
	int couponPage;
	com.renretec.manicure.ui.adapter.CouponListAdapter couponAdapter;
	boolean couponsLoaded;
	private final String couponType = "coupons";

	TextView subscribeTab;
	TextView couponTab;

	// adjust image width
	ImageView imageView;
	/**
	 * Half the screen width, the same value given to the tab indicator line.
	 */
	int imageWidth;

	private ViewPager.OnPageChangeListener pageChangeListener = new ShowOrderListPageChangeListener(
			this);

	final void requestOrderList(String type, int page) {
		// page_size 20 pairs with the < 20 checks in the handlers. For example, ("subscribe", 0)
		// posts page_index "0", page_size "20", goods_type "subscribe" with code 180001; any other
		// type gets 170004 and is handled as coupons.
		Map<String, String> params = new HashMap<String, String>();
		params.put("page_index", "" + page);
		params.put("page_size", "20");
		params.put("goods_type", type);
		int reqId;
		if (subscribeType.equals(type)) {
			reqId = 180001;
		} else {
			reqId = 170004;
		}
		BaseRequest.create(this)
				.setUrl("https://secure.nailshow.example/api/show_order_list")
				.putParams(params).setMethod("post")
				.setRequestCode(reqId).setListener(this).execute();
	}

	private void handleSubscribeResult(String result) {
		ShareOrderAppointEntity entity = new ShareOrderAppointEntity(result);
		// When handleErrorCode returns false the page counts as failed: an empty first page shows
		// the empty tips, and a later page resets load-more so it can be retried. The counter is
		// not changed.
		if (!ErrorHandler
				.handleErrorCode(this, entity.code, entity.message)) {
			if (subscribePage == 0) {
				subscribeContainer.showEmptyTips();
			} else {
				subscribeListView.resetLoadMore();
			}

			return;
		}

		// An empty first page clears old items and shows the no-subscription footer; an empty
		// later page means the end was reached, so load-more is disabled.
		if (entity.appointmentList == null
				|| entity.appointmentList.size() == 0) {

			if (subscribePage == 0) {

				subscribeAdapter.clearItems();
				subscribeAdapter.notifyDataSetChanged();
				subscribeContainer.showFooterTips(getResources().getString(
						R.string.no_subscription_yet), R.drawable.no_good);
			} else {

				subscribeListView.disableLoadMore();
			}

			return;
		}

		// A short page is the last one, so 7 items turn pull-to-load off while exactly 20 keep it
		// on.
		if (entity.appointmentList.size() < 20) {
			subscribeListView.setPullLoadEnable(false);
		} else {
			subscribeListView.setPullLoadEnable(true);
		}

		// Only the first page sets the loaded flag, hides the progress view and records the
		// refresh time.
		if (subscribePage == 0) {
			subscribeLoaded = true;
			subscribeProgress.hideView();
			RefreshTimePrefs.markRefreshed(this, TAG);
			subscribeAdapter.setItems(entity.appointmentList);
		} else {

			subscribeAdapter.appendItems(entity.appointmentList);

		}

		// Failed or empty pages return before this line, so the next request asks for the same
		// page index again.
		subscribePage++;
	}

	private void handleCouponResult(String result) {
		// Same rules as handleSubscribeResult, applied to the coupon list, its counter and its
		// footer text.
		MyCouponListEntity entity = new MyCouponListEntity(result);
		if (!ErrorHandler
				.handleErrorCode(this, entity.code, entity.message)) {
			if (couponPage == 0) {
				couponContainer.showEmptyTips();
			} else {
				couponListView.resetLoadMore();
			}

			return;
		}

		if (entity.myCouponInfoList == null
				|| entity.myCouponInfoList.size() == 0) {

			if (couponPage == 0) {

				couponAdapter.clearItems();
				couponAdapter.notifyDataSetChanged();
				couponContainer.showFooterTips(getResources().getString(
						R.string.no_coupons_yet), R.drawable.no_good);
			} else {
				couponListView.disableLoadMore();
			}

			return;
		}

		if (entity.myCouponInfoList.size() < 20) {
			couponListView.setPullLoadEnable(false);
		} else {
			couponListView.setPullLoadEnable(true);
		}

		if (couponPage == 0) {
			couponsLoaded = true;
			couponProgress.hideView();
			RefreshTimePrefs.markRefreshed(this, TAG);

			couponAdapter.setItems(entity.myCouponInfoList);
		} else {

			couponAdapter.appendItems(entity.myCouponInfoList);

		}

		couponPage++;
	}

	public void initSubscribeList() {
		// Reads subscribeAdapter when it calls setAdapter, so the adapter must already exist;
		// pull-to-refresh and load-more both start enabled.
		subscribeContainer = new RefreshListViewContainer(this);
		subscribeListView = subscribeContainer.getListView();
		subscribeListView.setHeaderDividersEnabled(false);
		subscribeListView.setFooterDividersEnabled(false);
		// The cast requires the list view's layout params to be RelativeLayout params; the margins
		// are changed in place on that object.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) subscribeListView
				.getLayoutParams();
		params.setMargins(0, 0, 0, 0);

		subscribeProgress = subscribeContainer.getRefreshProgressView();
		subscribeProgress
				.setOnRefreshListener(new ShowOrderListSubscribeRefreshListener(
						this));

		subscribeListView.finishRefresh();
		subscribeListView.setPullLoadEnable(true);
		subscribeListView.setPullRefreshEnable(true);
		subscribeListView
				.setRefreshListener(new ShowOrderListSubscribePullListener(this));

		subscribeListView.setAdapter(subscribeAdapter);
		subscribeListView
				.setOnItemClickListener(new ShowOrderListItemClickListener(this));
	}

	@Override
	public void onError(int status, int requestCode, String result) {
		// Only the refresh UI is reset and the page counter stays put; empty tips appear only when
		// nothing has loaded yet.
		Logger.info(TAG, "status:" + status + ", requestCode:" + requestCode
				+ ", result:" + result);

		switch (requestCode) {

		case 180001:
			subscribeListView.finishRefresh();
			subscribeListView.enableLoadMore();
			subscribeProgress.hideView();
			if (subscribePage == 0) {
				subscribeContainer.showEmptyTips();
			}
			break;
		case 170004:
			couponListView.finishRefresh();
			couponListView.enableLoadMore();
			couponProgress.hideView();
			if (couponPage == 0) {
				couponContainer.showEmptyTips();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onSuccess(int status, int requestCode, String result,
			String cookie, Object obj) {
		// Load-more is re-enabled before the handler runs, so a disableLoadMore or
		// setPullLoadEnable(false) issued by the handler has the final say.
		Logger.info(TAG, "status:" + status + ", requestCode:" + requestCode
				+ ", result:" + result);
		switch (requestCode) {

		case 170004:
			couponListView.finishRefresh();
			couponListView.enableLoadMore();
			couponProgress.hideView();
			handleCouponResult(result);

			break;
		case 180001:
			subscribeListView.finishRefresh();
			subscribeListView.enableLoadMore();
			subscribeProgress.hideView();
			handleSubscribeResult(result);
			break;

		default:
			break;
		}
	}

	public void initCouponList() {
		// Mirror of initSubscribeList for the coupon list; it needs couponAdapter to exist
		// beforehand.
		couponContainer = new RefreshListViewContainer(this);
		couponListView = couponContainer.getListView();
		couponListView.setHeaderDividersEnabled(false);
		couponListView.setFooterDividersEnabled(false);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) couponListView
				.getLayoutParams();
		params.setMargins(0, 0, 0, 0);

		couponProgress = couponContainer.getRefreshProgressView();
		couponProgress
				.setOnRefreshListener(new ShowOrderListCouponRefreshListener(
						this));

		couponListView.finishRefresh();
		couponListView.setPullLoadEnable(true);
		couponListView.setPullRefreshEnable(true);
		couponListView
				.setRefreshListener(new ShowOrderListCouponPullListener(this));

		couponListView.setAdapter(couponAdapter);
		couponListView
				.setOnItemClickListener(new ShowOrderListCouponItemClickListener(
						this));
	}

	@Override
	protected void initViews() {
		titleView = (DefaultTitleView) findViewById(R.id.title_view);
		// The right title item is turned into a close button and the left one is hidden.
		titleView.setTitle(R.string.my_subscription);
		titleView.getRightItemView().setVisibility(View.VISIBLE);
		titleView.getRightItemView().setText(R.string.close);

		titleView.getLeftItemView().setVisibility(View.INVISIBLE);
		titleView.setOnTitleClickListener(new ShowOrderListCloseListener(this));

		findViewById(R.id.show_subscribe_tab).setOnClickListener(this);
		findViewById(R.id.show_coupon_tab).setOnClickListener(this);
		subscribeTab = (TextView) findViewById(R.id.show_subscribe_textview);
		couponTab = (TextView) findViewById(R.id.show_coupon_textview);

		viewPager = (ViewPager) findViewById(R.id.show_order_list_viewpager);
		pagerAdapter = new ShowOrderListPagerAdapter(this);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(pageChangeListener);

		// Both adapters are created before initSubscribeList and initCouponList because those
		// methods pass these fields to setAdapter.
		subscribeAdapter = new com.renretec.manicure.ui.adapter.AppointmentAdapter(this);
		couponAdapter = new com.renretec.manicure.ui.adapter.CouponListAdapter(this);

		initSubscribeList();
		initCouponList();

		adjustImageWidth();
		// Only the subscription list is requested here, starting at page 0.
		requestOrderList(subscribeType, subscribePage);

	}

	private void adjustImageWidth() {
		imageView = (ImageView) findViewById(R.id.show_tab_line);

		imageView.getLayoutParams().width = AppUtils.getScreenWidth(this) / 2;
		imageWidth = AppUtils.getScreenWidth(this) / 2;

	}

	@Override
	public String getPageName() {
		return null;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only OK results act: 407 marks the coupon adapter's selected coupon as evaluated, 406
		// marks selectedAppointment, and each then redraws its list. A null selection is skipped.
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {

			case 407:
				// My coupons update evaluation type
				if (couponAdapter != null && couponAdapter.selectedCoupon != null) {
					couponAdapter.selectedCoupon.evaluation = true;
					couponAdapter.notifyDataSetChanged();
				}
				break;
			case 406:
				// My appointments update evaluation type
				if (selectedAppointment != null && subscribeAdapter != null) {
					selectedAppointment.evaluation = true;
					subscribeAdapter.notifyDataSetChanged();
				}
				break;

			default:
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		// The tabs map to pages 0 and 1 and scroll there with animation.
		switch (v.getId()) {
		case R.id.show_subscribe_tab:
			viewPager.setCurrentItem(0, true);
			break;
		case R.id.show_coupon_tab:
			viewPager.setCurrentItem(1, true);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout has to be set before initViews, because initViews looks every view up by id.
		setContentView(R.layout.show_order_list);
		initViews();
	}

}
