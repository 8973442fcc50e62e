/*
 * Shows a paged list of group-purchase results for a city, optionally narrowed to a district and
 * ordered by the selected tab. onCreate wires the views, builds the district picker and sends the
 * first request; tab changes go through onTitleChanged to reloadData, which resets pageIndex and
 * calls requestList. Every request uses code 20028, and its response comes back to onSuccess or
 * onError, where handleListResult fills one of two adapters depending on the content type the
 * server returns. Each request is built from the shared fields city, countyLocation, sortType and
 * pageIndex.
 */
package com.renretec.manicure.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renretec.manicure.AccountManager;
import com.renretec.manicure.R;
import com.renretec.manicure.location.LocationPrefs;
import com.renretec.manicure.entity.GroupPurchaseListEntity;
import com.renretec.manicure.net.BaseRequest;
import com.renretec.manicure.net.ErrorHandler;
import com.renretec.manicure.net.ResultListener;
import com.renretec.manicure.storage.RefreshTimePrefs;
import com.renretec.manicure.ui.BaseActivity;
import com.renretec.manicure.ui.adapter.GroupPurchaseStylesAdapter;
import com.renretec.manicure.ui.adapter.ShopCouponAdapter;
import com.renretec.manicure.ui.view.RefreshListView;
import com.renretec.manicure.ui.view.RefreshListViewContainer;
import com.renretec.manicure.ui.view.RefreshProgressView;
import com.renretec.manicure.ui.view.SearchPostParamView;
import com.renretec.manicure.ui.view.TabLayoutView;
import com.renretec.manicure.ui.view.TabTitleListener;
import com.renretec.manicure.util.CountryManager;
import com.renretec.manicure.util.Logger;
import com.renretec.manicure.util.NavUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroupPurchaseListActivity extends BaseActivity implements OnClickListener, ResultListener, TabTitleListener {

	static final String TAG = GroupPurchaseListActivity.class.getSimpleName();

	SearchPostParamView searchParamView;
	TextView cityView;

	private RefreshListViewContainer listContainer;
	private RefreshProgressView refreshProgressView;
	RefreshListView listView;

	GroupPurchaseStylesAdapter storeAdapter;
	ShopCouponAdapter styleAdapter;

	private TabLayoutView tabLayoutView;

	/**
	 * Zero-based page to ask for next; reloadData sets it to 0 and handleListResult advances it
	 * after a page is accepted.
	 */
	private int pageIndex = 0;

	/**
	 * Held only while handleListResult appends to storeAdapter.
	 */
	Object lock = new Object();
	/**
	 * Stays null when city is empty; equals the county_empty string when no district filter
	 * applies.
	 */
	String countyLocation;

	String[] countyItems;

	private View registerButton;
	private View searchButton;
	private String city;
	/**
	 * Static, so each call to requestList overwrites it for every instance and any other class can
	 * read it.
	 */
	public static boolean inCurrentCity;

	// 13 = price ascending, 14 = price descending
	public int priceSortType = 13;
	/**
	 * Current order code, 10 to 14, set by onTitleChanged; -1 until a tab is chosen.
	 */
	private int sortType = -1;

	/**
	 * Switches on the sortType field, so any code outside 10 to 14, including the initial -1,
	 * sends an empty order_by.
	 */
	private String getOrderBy(int type) {
		String orderby = "";
		switch (sortType) {
		case 10:
			orderby = "recommend";
			Logger.info("devuser", "推荐排序");
			break;
		case 11:
			orderby = "sale_high";
			Logger.info("devuser", "销量");
			break;
		case 12:
			orderby = "distance";
			Logger.info("devuser", "距离");
			break;
		case 13:
			orderby = "price_low";
			Logger.info("devuser", "价格升序");
			break;
		case 14:
			orderby = "price_high";
			Logger.info("devuser", "价格降序");
			break;
		default:
			break;
		}
		return orderby;
	}

	/**
	 * Runs after initViews, because it uses searchParamView, cityView, tabLayoutView and city; if
	 * city is empty, it leaves the picker without data.
	 */
	private void setupCountySearch() {
		searchParamView.setVisibility(View.GONE);
		searchParamView.setTextView(cityView);
		searchParamView.setTabLayoutView(tabLayoutView);

		if (!TextUtils.isEmpty(city)) {
			ArrayList<String> countyData = new ArrayList<String>();
			List<String> countyNames = CountryManager.getInstance().getDistricts(city);

			if (countyNames != null)
				countyData.addAll(countyNames);
			// The placeholder goes first so the default selection means no district; requestList
			// leaves out county_location when countyLocation equals this string.
			countyData.add(0, getString(R.string.county_empty));

			countyLocation = countyData.get(0);
			cityView.setText(countyData.get(0));
			countyItems = countyData.toArray(new String[countyData.size()]);

			// 城区搜索
			if (countyItems != null) {
				this.searchParamView.setData(countyItems);
				this.searchParamView.selectDefault();
				this.searchParamView.setOnItemClickLister(new GroupPurchaseFilterListener(this));
			}
		}
	}

	/**
	 * With clear, both adapters are emptied and the spinner is shown before the first page is
	 * fetched again; without it, old items stay until the page 0 result replaces them through
	 * setItems.
	 */
	void reloadData(boolean clear) {
		if (clear) {
			storeAdapter.clearItems();
			styleAdapter.clearItems();
			listView.setPullLoadEnable(false);

			refreshProgressView.showLoading();
		}
		pageIndex = 0;
		requestList();
	}

	final void requestList() {
		String currentCity = LocationPrefs.getInstance(this).getCity();
		// Matches by containment, so a selected city that contains the located city name counts as
		// current.
		inCurrentCity = (!TextUtils.isEmpty(currentCity) && !TextUtils.isEmpty(city) && city.contains(currentCity));

		Map<String, String> requestParams = new HashMap<String, String>();
		if (city != null) {
			// When the city ends with the city suffix string, only its last character is dropped,
			// which assumes a one-character suffix.
			String cityParam = city.endsWith(getString(R.string.city)) ? city.substring(0, city.length() - 1) : city;
			requestParams.put("city_location", cityParam);
		}

		// geoID is sent only when the district lookup yields a non-empty key code.
		String cityId = CountryManager.getInstance().getCityKeyCode(city);
		if (!TextUtils.isEmpty(cityId)) {
			requestParams.put("geoID", cityId);
		}

		requestParams.put("current_city", inCurrentCity ? "1" : "0");
		// Coordinates go out for the current city or for order code 10, even when the user is
		// browsing another city.
		if (inCurrentCity || sortType == 10) {
			requestParams.put("user_longitude", LocationPrefs.getInstance(this).getLongitude());
			requestParams.put("user_latitude", LocationPrefs.getInstance(this).getLatitude());
		}

		if (countyLocation != null && !getString(R.string.county_empty).equals(countyLocation)) {
			String countyParam = countyLocation.endsWith(getString(R.string.county)) ? countyLocation.substring(0, countyLocation.length() - 1) : countyLocation;
			requestParams.put("county_location", countyParam);
		}

		requestParams.put("order_by", getOrderBy(sortType));
		requestParams.put("page_index", String.valueOf(pageIndex));
		// Must stay in step with the checks against 20 in handleListResult, which decide whether
		// more pages exist.
		requestParams.put("page_size", "20");

		Logger.logMap(requestParams);
		BaseRequest.create(this).setUrl("http://mapp.nailapp.example/mapi/get_coupons_list").putParams(requestParams).setMethod("post")
				.setRequestCode(20028).setListener((ResultListener) this).execute();
	}

	/**
	 * Results with contentType 1 go to storeAdapter and use the item click listener; results with
	 * contentType 2 go to styleAdapter and use the coupon listener. Page 0 replaces the adapter's
	 * items, and later pages append.
	 */
	private void handleListResult(String msg) {
		GroupPurchaseListEntity result = new GroupPurchaseListEntity(msg);
		if (ErrorHandler.handleErrorCode(GroupPurchaseListActivity.this, result.code, result.message)) {
			if (result.contentType == 1) {
				// An empty result returns early without advancing pageIndex: on page 0 it shows
				// the empty tips, and on a later page it stops load-more.
				if (result.storeList == null || result.storeList.size() == 0) {
					if (pageIndex == 0) {
						listView.setAdapter(storeAdapter);
						if (storeAdapter.getItems().size() == 0)
							listContainer.showFooterTips("", R.drawable.ic_empty_tips);
					} else {

						listView.disableLoadMore();
					}
					return;
				}
				// Example: 20 items enable pull-to-load and pageIndex becomes 1; a later page of 7
				// items disables it.
				if (result.storeList.size() < 20) {
					listView.setPullLoadEnable(false);
				} else {
					listView.setPullLoadEnable(true);
				}
				if (pageIndex == 0) {
					refreshProgressView.hideView();
					RefreshTimePrefs.markRefreshed(GroupPurchaseListActivity.this, TAG);
					storeAdapter.setItems(result.storeList);
					listView.setAdapter(storeAdapter);
					listView.setOnItemClickListener(new GroupPurchaseItemClickListener(GroupPurchaseListActivity.this));
				} else {
					synchronized (lock) {
						storeAdapter.appendItems(result.storeList);
					}
				}
			} else if (result.contentType == 2) {
				if (result.stylesList == null || result.stylesList.size() == 0) {
					if (pageIndex == 0) {
						listView.setAdapter(styleAdapter);
						// Clears through the list returned by getItems and then notifies, so a
						// stale coupon list from an earlier sort is removed.
						styleAdapter.getItems().clear();
						styleAdapter.notifyDataSetChanged();
						if (styleAdapter.getItems().size() == 0)
							listContainer.showFooterTips("", R.drawable.ic_empty_tips);
					} else
						listView.disableLoadMore();
					return;
				}
				if (result.stylesList.size() < 20) {
					listView.setPullLoadEnable(false);
				} else {
					listView.setPullLoadEnable(true);
				}
				if (pageIndex == 0) {
					refreshProgressView.hideView();
					RefreshTimePrefs.markRefreshed(GroupPurchaseListActivity.this, TAG);
					styleAdapter.setItems(result.stylesList);
					listView.setAdapter(styleAdapter);
					listView.setOnItemClickListener(new GroupPurchaseCouponClickListener(GroupPurchaseListActivity.this));
				} else {
					styleAdapter.appendItems(result.stylesList);
				}
			}
			// Also runs for a contentType other than 1 or 2, even though nothing is shown.
			pageIndex++;
		} else {
			// When the error check returns false, nothing is added; the first page shows empty
			// tips, and later pages reset load-more so the user can retry.
			if (pageIndex == 0)
				listContainer.showEmptyTips();
			else
				listView.resetLoadMore();
		}
	}

	@Override
	public void onError(int statusCode, int requestCode, String result) {
		Logger.info(TAG, "status:" + statusCode + ", requestCode:" + requestCode + ", result:" + result);
		switch (requestCode) {
		case 20028:
			// Any network failure shows the empty tips, whatever page was being loaded.
			listView.finishRefresh();
			refreshProgressView.hideView();
			listContainer.showEmptyTips();
			break;
		default:
			break;
		}
	}

	@Override
	public void onSuccess(int statusCode, int requestCode, String result, String msg, Object data) {
		Logger.info(TAG, "status:" + statusCode + ", requestCode:" + requestCode + ", result:" + result);
		switch (requestCode) {
		case 20028:
			// Refresh indicators are stopped before parsing, so they end even when the result is
			// empty or an error code.
			listView.finishRefresh();
			refreshProgressView.hideView();
			handleListResult(result);
			break;
		default:
			break;
		}
	}

	/**
	 * Repeats the containment test from requestList without writing the static field, so it works
	 * before the first request.
	 */
	public boolean isInCurrentCity() {
		String currentCity = LocationPrefs.getInstance(this).getCity();
		return (!TextUtils.isEmpty(currentCity) && !TextUtils.isEmpty(city) && city.contains(currentCity));
	}

	@Override
	public void onTitleChanged(String title) {
		String[] titles = getResources().getStringArray(R.array.group_purchase_title);
		// Always compares against group_purchase_title, even when initViews loaded the other title
		// array.
		if (titles[0].equals(title)) {
			sortType = 10;
		} else if (titles[1].equals(title)) {
			sortType = 11;
		} else if (titles[2].equals(title)) {
			sortType = 12;
		} else if (titles[3].equals(title)) {
			// Only a repeat tap while sorting by price flips direction. Example: sortType 10, tap
			// price, giving 13; tap again, which sets the descending icon and gives 14; tap again,
			// which gives 13.
			if (sortType == 13 || sortType == 14) {
				int resid = priceSortType == 13 ? R.drawable.ic_sort_descend : R.drawable.ic_sort_ascend;
				tabLayoutView.setPriceSortDrawable(resid);
				priceSortType = priceSortType == 13 ? 14 : 13;
				sortType = priceSortType;
			} else {
				sortType = priceSortType;
			}
		}
		Logger.info("devuser", "---" + title);
		reloadData(true);

	}

	@Override
	protected void initViews() {
		findViewById(R.id.back).setOnClickListener(this);
		searchButton = findViewById(R.id.search);
		searchButton.setOnClickListener(this);

		listContainer = (RefreshListViewContainer) findViewById(R.id.list_container);
		listView = listContainer.getListView();
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) listView.getLayoutParams();
		params.setMargins(0, 0, 0, 0);

		refreshProgressView = listContainer.getRefreshProgressView();
		refreshProgressView.setOnRefreshListener(new GroupPurchaseListRefreshListener(this));
		listView.setRefreshListener(new GroupPurchaseListListener(this));
		listView.finishRefresh();
		searchParamView = (SearchPostParamView) findViewById(R.id.search_view);

		// The selected city takes priority; the located city is the fallback, and city may still
		// end up empty.
		if (TextUtils.isEmpty(city))
			city = LocationPrefs.getInstance(this).getSelectCity();
		if (TextUtils.isEmpty(city))
			city = LocationPrefs.getInstance(this).getCity();

		registerButton = findViewById(R.id.stylist_register);
		// The height scales with screen width by a fixed factor, so the button keeps its
		// proportions on every screen.
		registerButton.getLayoutParams().height = (int) (screenWidth * 0.1574074f);
		registerButton.setOnClickListener(this);

		styleAdapter = new ShopCouponAdapter(this);
		storeAdapter = new GroupPurchaseStylesAdapter(this);

		// styleAdapter is shown until the first response decides which adapter the list needs.
		listView.setAdapter(styleAdapter);

		cityView = (TextView) findViewById(R.id.city);
		cityView.setOnClickListener(this);

		tabLayoutView = (TabLayoutView) findViewById(R.id.tab_layout);
		tabLayoutView.setOnTabChangeListener(this);
		// The tab titles depend on whether the chosen city matches the located city.
		int resId = isInCurrentCity() ? R.array.group_purchase_title : R.array.group_purchase_title_ex;
		tabLayoutView.setData(getResources().getStringArray(resId));
		tabLayoutView.setPriceSortDrawable(R.drawable.ic_sort_ascend);
	}

	@Override
	public String getPageName() {
		return getClass().getSimpleName();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;

		case R.id.stylist_register:
			if (!AccountManager.getInstance(this).isLoggedIn())
				NavUtils.startActivityGuarded(this, XiumjLoginActivity.class);
			else
				NavUtils.startActivityGuarded(this, GroupPurchaseBusinessRegistrationActivity.class);
			break;
		case R.id.search:
			Intent searchIntent = new Intent(this, DoManicureSearchActivity.class);
			searchIntent.putExtra("search_type", "grouppurchase");
			searchIntent.putExtra("current_city", city);
			NavUtils.startActivityGuarded(this, searchIntent);
			break;
		case R.id.city:
			if (searchParamView.isShowing()) {
				searchParamView.hide();
			} else
				searchParamView.show();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_grouppurchase);
		initViews();
		// District setup must come before requestList so countyLocation holds its default value
		// when the first request is built.
		setupCountySearch();
		requestList();
	}
}
