/*
 * Shows a paged list of stores that accept a coupon, whose id comes from the "coupon_id" extra;
 * the screen closes at once if that id is missing or empty. loadStores POSTs the coupon id, any
 * stored location, page_index and a page size of 20 under request code 20029, with ShopEntity as
 * the response class. onSuccess resets the list's refresh and load-more state, then passes the
 * entity to onStoresLoaded. That method replaces the adapter's items for page 0 or appends them
 * for later pages, then advances pageIndex. refresh restarts from page 0.
 */
package com.renretec.manicure.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import com.renretec.manicure.R;
import com.renretec.manicure.location.LocationPrefs;
import com.renretec.manicure.entity.ShopEntity;
import com.renretec.manicure.net.BaseRequest;
import com.renretec.manicure.net.ErrorHandler;
import com.renretec.manicure.net.ResultListener;
import com.renretec.manicure.storage.RefreshTimePrefs;
import com.renretec.manicure.ui.BaseActivity;
import com.renretec.manicure.ui.adapter.StoreAdapter2;
import com.renretec.manicure.ui.view.DefaultTitleView;
import com.renretec.manicure.ui.view.RefreshListView;
import com.renretec.manicure.ui.view.RefreshListViewContainer;
import com.renretec.manicure.ui.view.RefreshProgressView;
import com.renretec.manicure.util.Logger;

import java.util.HashMap;
import java.util.Map;

public class MoreSupportStoresListOfCouponActivity extends BaseActivity implements ResultListener {

	private DefaultTitleView titleView;
	private RefreshListViewContainer listContainer;
	RefreshListView listView;
	StoreAdapter2 storeAdapter;
	private RefreshProgressView progressView;
	
	private String couponId;
	
	private String userLongitude;
	private String userLatitude;
	
	/**
	 * Index of the next page to request. It advances only after a non-empty page is applied, so
	 * after page 0 loads the next call asks for page 1.
	 */
	private int pageIndex;
	final static String TAG = MoreSupportStoresListOfCouponActivity.class.getSimpleName();
	
	/**
	 * Resetting to 0 makes onStoresLoaded replace the list instead of appending to it.
	 */
	final void refresh(){
		pageIndex = 0;
		loadStores();
	}
	
	final void loadStores(){
		Map<String, String> map = new HashMap<String, String>();
		map.put("coupons_id", String.valueOf(couponId));
		
		// Location is read fresh on each call, and each coordinate is sent only when stored, so
		// the server gets no empty coordinate.
		if(!TextUtils.isEmpty(LocationPrefs.getInstance(this).getLongitude())){
			map.put("user_longitude", LocationPrefs.getInstance(this).getLongitude());
		}
		
		if(!TextUtils.isEmpty(LocationPrefs.getInstance(this).getLatitude())){
			map.put("user_latitude", LocationPrefs.getInstance(this).getLatitude());
		}
		
		map.put("page_index", String.valueOf(pageIndex));
		map.put("page_size", "20");
		
		BaseRequest.create(this)
			.setUrl("http://api.nailshop.example/mapi/get_platform_coupons_store")
			.putParams(map)
			.setMethod("post")
			.setRequestCode(20029)
			.setResponseClass(ShopEntity.class)
			.setListener(this)
			.execute();
	}
	
	/**
	 * Handles three cases. If the code is rejected, page 0 shows empty tips and later pages reset
	 * load-more; pageIndex stays the same, so a retry asks for the same page. An empty list shows
	 * the empty-store footer on page 0 or turns off load-more on later pages.
	 */
	private void onStoresLoaded(Object data){
		ShopEntity entity = (ShopEntity) data;
		
		if(!ErrorHandler.handleErrorCode(this, entity.code, entity.message)){
			if(pageIndex == 0){
				listContainer.showEmptyTips();
			}else{
				listView.resetLoadMore();
			}
			return;
		}else if(entity.storeList == null || entity.storeList.size() == 0){
			if(pageIndex == 0){
				listContainer.showFooterTips("", R.drawable.store_empty_img);
			}else{
				listView.disableLoadMore();
			}
			return;
		}
		
		if(pageIndex == 0){
			// A first page shorter than the page size means there is nothing more to load. With 12
			// stores, pull-load is turned off. With exactly 20, it stays on, and if page 1 then
			// comes back empty, load-more is turned off.
			if(entity.storeList.size() < 20){
				listView.setPullLoadEnable(false);
			}else{
				listView.setPullLoadEnable(true);
			}
			
			progressView.hideView();
			RefreshTimePrefs.markRefreshed(this, TAG);
			storeAdapter.setItems(entity.storeList);
			// The adapter and click listener are set again on every page-0 load, so a refresh
			// rebinds the list.
			listView.setAdapter(storeAdapter);
			listView.setOnItemClickListener(new StoreItemClickListener(this));
		}else{
			storeAdapter.appendItems(entity.storeList);
		}
		
		pageIndex++;
	}
	
	/**
	 * Shows empty tips whatever page failed, after ending the refresh spinner and turning
	 * load-more back on.
	 */
	@Override
	public void onError(int status, int requestCode, String result) {
		Logger.info(TAG, "status:" + status + ", requestCode:" + requestCode + ", result:" + result);
		
		listView.finishRefresh();
		listView.enableLoadMore();
		progressView.hideView();
		listContainer.showEmptyTips();
	}

	@Override
	public void onSuccess(int status, int requestCode, String result,
			String response, Object data) {
		Logger.info(TAG, "status:" + status + ", requestCode:" + requestCode + ", result:" + result);
		
		listView.finishRefresh();
		listView.enableLoadMore();
		progressView.hideView();
		
		onStoresLoaded(data);
	}

	@Override
	protected void initViews() {
		userLongitude = LocationPrefs.getInstance(this).getLongitude();
		userLatitude = LocationPrefs.getInstance(this).getLatitude();
		
		titleView = (DefaultTitleView) findViewById(R.id.title_view);
		titleView.setTitle(R.string.when_getting_more_support_stores);
		titleView.setOnTitleClickListener(new StoresCloseListener(this));
		
		listContainer = (RefreshListViewContainer) findViewById(R.id.list_container);
		listView = listContainer.getListView();
		
		// The cast requires the list view's parent to be a RelativeLayout; the margins are set to
		// zero.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) listView.getLayoutParams();
		params.setMargins(0, 0, 0, 0);
		
		progressView = listContainer.getRefreshProgressView();
		progressView.setOnRefreshListener(new StoresRefreshListener(this));
		
		listView.setRefreshListener(new StoresPullListener(this));
		listView.finishRefresh();
		listView.enableLoadMore();
		
		// The adapter gets the coordinates read in initViews, not the ones each request reads
		// again.
		storeAdapter = new StoreAdapter2(this, userLongitude, userLatitude);
		listView.setAdapter(storeAdapter);
	}

	@Override
	public String getPageName() {
		return null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_more_support_stores_list_coupons);

		couponId = getIntent().getStringExtra("coupon_id");
		
		// With no coupon id, the screen finishes before any view is set up or any request is sent.
		if(TextUtils.isEmpty(couponId)){
			finish();
		}else{
			initViews();
			loadStores();
		}
	}
	
}
