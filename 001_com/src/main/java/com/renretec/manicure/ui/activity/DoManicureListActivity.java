/*
 * Shows a paged waterfall list of manicure goods for one city, with a banner image, a keyword
 * search panel and three drop-down pickers (area, sort, filter). onCreate reads an optional
 * keyword from the intent, then initViews wires the views, resolves the city from LocationPrefs or
 * opens the city picker with request code 216, and starts the first goods request. requestGoods
 * builds its POST parameters from shared state (city, area, sortOrder, the filter view's selection
 * and pageIndex), and replies return through onSuccess or onError, which dispatch on code 20030 or
 * 20034. refreshGoods restarts at page 0, and onGoodsResult either replaces or appends items and
 * advances pageIndex. At most one overlay is open at a time, and the back key closes overlays
 * before leaving.
 */
package com.renretec.manicure.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.renretec.manicure.R;
import com.renretec.manicure.location.LocationPrefs;
import com.renretec.manicure.entity.DoManicureBannerEntity;
import com.renretec.manicure.entity.DoManicureListEntity;
import com.renretec.manicure.entity.DoManicureListInfo;
import com.renretec.manicure.extendviews.waterfall.WaterfallAdapterView;
import com.renretec.manicure.extendviews.waterfall.WaterfallItemClickListener;
import com.renretec.manicure.extendviews.waterfall.WaterfallListView;
import com.renretec.manicure.net.BaseRequest;
import com.renretec.manicure.net.ErrorHandler;
import com.renretec.manicure.net.ResultListener;
import com.renretec.manicure.storage.RefreshTimePrefs;
import com.renretec.manicure.ui.BaseActivity;
import com.renretec.manicure.ui.adapter.DoManicureListAdapter;
import com.renretec.manicure.ui.view.CustomSearchHotAndHistoryView;
import com.renretec.manicure.ui.view.DropDownFilterView2;
import com.renretec.manicure.ui.view.RefreshProgressView;
import com.renretec.manicure.ui.view.RefreshWaterfallListViewContainer;
import com.renretec.manicure.ui.view.SearchPostParamView;
import com.renretec.manicure.ui.view.TextArrowView;
import com.renretec.manicure.util.CountryManager;
import com.renretec.manicure.util.Logger;
import com.renretec.manicure.util.NavUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// 美甲列表页面
public class DoManicureListActivity extends BaseActivity implements
		View.OnClickListener, ResultListener, WaterfallItemClickListener {
	/**
	 * Also used as the key passed to RefreshTimePrefs.markRefreshed when a first page arrives.
	 */
	static final String TAG = DoManicureListActivity.class.getSimpleName();

	private View backButton;

	private View cityButton;

	private TextView cityTextView;

	/**
	 * The three tabs are selected by index through updateTabSelection: 0 is area, 1 is sort, 2 is
	 * filter.
	 */
	TextArrowView areaTab;

	TextArrowView sortTab;

	TextArrowView filterTab;

	private SearchPostParamView areaParamView;

	private SearchPostParamView sortParamView;

	DropDownFilterView2 filterView;

	private RefreshWaterfallListViewContainer refreshContainer;

	WaterfallListView goodsListView;

	private DoManicureListAdapter goodsAdapter;

	private RefreshProgressView refreshProgressView;

	private View searchToggleButton;

	private ImageView bannerImage;

	InputMethodManager inputMethodManager;

	TextView searchKeywordView;

	View searchPanel;

	EditText searchEditText;

	CustomSearchHotAndHistoryView searchHotAndHistoryView;

	/**
	 * One listener instance handles clicks on both the hot-word list and the history list.
	 */
	private DoManicureHotSearchClickListener searchHistoryListener = new DoManicureHotSearchClickListener(
			this);

	/**
	 * Sent as the "title" parameter on every goods request; onCreate copies it from the intent
	 * extra.
	 */
	String initialKeyword = "";

	/**
	 * Only pre-fills the keyword label and the search box in initViews; it may be null when the
	 * intent has no extra.
	 */
	String searchKeyword = "";

	/**
	 * Resolved in initViews from the selected city first, then the located city; replaced by the
	 * picker's result in onActivityResult.
	 */
	private String city;

	/**
	 * Holds the chosen district label; the first entry "全部地区" means no area parameter is sent.
	 */
	String area;

	/**
	 * Holds a display label, not a request value; toOrderParam turns it into the "order"
	 * parameter.
	 */
	String sortOrder;

	String[] cityAreas;

	String[] sortOptions;

	/**
	 * Zero-based index of the next page to request. When it is 0, results replace the list and
	 * failures show the empty view; otherwise results are appended and failures stop load-more.
	 */
	private int pageIndex = 0;

	private String[] filterTitles;

	private int[] filterIcons;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_manicure_do_list);
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		searchKeyword = getIntent().getStringExtra("search_keyword");
		initialKeyword = searchKeyword;
		initViews();
		requestBanner();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (searchPanel.getVisibility() == View.VISIBLE) {
			// If the search panel was left open, the keyboard is shown again through a task posted
			// 200 ms later.
			handler.postDelayed(new DoManicureListShowKeyboardTask(this), 200);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (searchPanel.getVisibility() == View.VISIBLE) {
			// Hides the soft keyboard when the screen is no longer visible and the search panel is
			// open.
			inputMethodManager.hideSoftInputFromWindow(
					searchEditText.getWindowToken(), 0);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Each back press closes at most one overlay, checked in the order area, sort, filter,
		// then search panel. Only when none is open does the default back handling run.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if (areaParamView.isShowing()) {
				areaParamView.hide();
				return true;
			} else if (sortParamView.isShowing()) {
				sortParamView.hide();
				return true;
			} else if (filterView.isShown()) {
				filterView.hide();
				return true;
			} else if (searchPanel.getVisibility() == View.VISIBLE) {
				searchPanel.setVisibility(View.INVISIBLE);
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void initViews() {
		backButton = findViewById(R.id.manicure_do_list_back);
		backButton.setOnClickListener(new DoManicureListBackClickListener(this));

		bannerImage = (ImageView) findViewById(R.id.manicure_do_list_banner_imageview);

		searchToggleButton = findViewById(R.id.manicure_do_list_search);
		searchToggleButton.setOnClickListener(this);
		findViewById(R.id.search_cancel_button).setOnClickListener(this);

		searchPanel = findViewById(R.id.search_panel);
		searchPanel.setOnClickListener(this);
		searchEditText = (EditText) findViewById(R.id.search_kw);
		searchKeywordView = (TextView) findViewById(R.id.manicure_do_list_search_keyword);
		// TextUtils.isEmpty also covers a null extra, so nothing is pre-filled when the screen is
		// opened without a keyword.
		if (!TextUtils.isEmpty(searchKeyword)) {
			searchKeywordView.setText(searchKeyword);
			searchEditText.setText(searchKeyword);
		}
		searchEditText.setHint(R.string.manicure_search_hint);
		searchEditText
				.setOnEditorActionListener(new DoManicureListEditorActionListener(
						this));

		searchHotAndHistoryView = (CustomSearchHotAndHistoryView) findViewById(R.id.search_hot_and_history);
		searchHotAndHistoryView
				.setMsgType(0);
		searchHotAndHistoryView
				.setHotOnItemClickListener(searchHistoryListener);
		searchHotAndHistoryView
				.setHistoryOnItemClickListener(searchHistoryListener);

		refreshContainer = (RefreshWaterfallListViewContainer) findViewById(R.id.waterfall_list_container);
		refreshContainer.setMargins(0, -1, 0, -1);
		goodsListView = refreshContainer.getListView();
		goodsListView.setSelector(R.drawable.blue_background);
		refreshProgressView = refreshContainer.getRefreshProgressView();
		refreshProgressView
				.setOnRefreshListener(new DoManicureListRefreshListener(this));
		goodsListView
				.setWaterfallListViewListener(new DoManicureListLoadListener(
						this));
		goodsListView.setOnItemClickListener(this);
		goodsListView.finishRefresh();

		goodsAdapter = new DoManicureListAdapter(this);

		areaTab = (TextArrowView) findViewById(R.id.area_tab);
		sortTab = (TextArrowView) findViewById(R.id.sort_tab);
		filterTab = (TextArrowView) findViewById(R.id.filter_tab);
		areaTab.setOnClickListener(this);
		sortTab.setOnClickListener(this);
		filterTab.setOnClickListener(this);

		areaParamView = (SearchPostParamView) findViewById(R.id.param_area);
		sortParamView = (SearchPostParamView) findViewById(R.id.param_default_order);
		filterView = (DropDownFilterView2) findViewById(R.id.filter_view);

		cityButton = findViewById(R.id.manicure_do_list_city);
		cityButton.setOnClickListener(this);
		cityTextView = (TextView) findViewById(R.id.manicure_do_list_city_name);

		// Falls back from the user's chosen city to the located city; both may be empty.
		if (TextUtils.isEmpty(city)) {
			city = LocationPrefs.getInstance(this).getSelectCity();
		}
		if (TextUtils.isEmpty(city)) {
			city = LocationPrefs.getInstance(this).getCity();
		}

		// These must run before requestGoods, because they set area and sortOrder, which it reads.
		loadAreaOptions();
		loadSortOptions();
		initFilter();

		goodsListView.setAdapter(goodsAdapter);
		// With no city, no request is made; the picker opens with code 216, and a cancelled pick
		// finishes the screen in onActivityResult.
		if (!TextUtils.isEmpty(city)) {
			cityTextView.setText(city);
			requestGoods();
		} else {
			startActivityForResult(
					new Intent(this, CityListActivity2.class), 216);
		}
	}

	@Override
	public String getPageName() {
		return getClass().getSimpleName();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 216) {
			if (resultCode == RESULT_OK) {
				// The picked city replaces the current one, then the area and sort options are
				// rebuilt for it.
				city = data.getStringExtra("city");
				cityTextView.setText(city);
				loadAreaOptions();
				loadSortOptions();
				// Resets the sort picker and tab to the first option, matching what
				// loadSortOptions just set.
				sortParamView.selectDefault();
				sortOrder = sortOptions[0];
				sortTab.setText(sortOrder);
				if (!TextUtils.isEmpty(city)) {
					// Stores the pick so the next visit resolves the same city in initViews.
					LocationPrefs.getInstance(this).setSelectCity(city);
				}
				refreshGoods(true);
			} else {
				// Cancelling only closes the screen when no city was ever resolved, as on first
				// launch from initViews.
				if (TextUtils.isEmpty(city)) {
					finish();
				}
			}
		}
	}

	private void updateTabSelection(int selectIndex) {
		areaTab.setSelected(selectIndex == 0);
		sortTab.setSelected(selectIndex == 1);
		filterTab.setSelected(selectIndex == 2);
	}

	private void loadAreaOptions() {
		// Kept hidden until the area tab is tapped.
		areaParamView.setVisibility(View.GONE);
		if (!TextUtils.isEmpty(city)) {
			List<String> result = new ArrayList<String>();
			// A null district list leaves only the "全部地区" entry. For example, districts [A, B]
			// give ["全部地区", A, B], and both area and the tab text are reset to the first entry.
			List<String> areas = CountryManager.getInstance().getDistricts(city);
			if (areas != null) {
				result.addAll(areas);
			}
			result.add(0, "全部地区");
			area = result.get(0);
			areaTab.setText(result.get(0));
			cityAreas = result.toArray(new String[result.size()]);
			if (cityAreas != null) {
				areaParamView.setData(cityAreas);
				areaParamView.selectDefault();
				areaParamView
						.setOnItemClickLister(new DoManicureListNameSelectListener(
								this));
			}
		}
	}

	private void loadSortOptions() {
		sortParamView.setVisibility(View.GONE);
		String cityName = LocationPrefs.getInstance(this).getCity();
		// The "离我最近" option is offered only when the selected city contains the located city's
		// name. For example, with no located city, or after picking a different city, that option
		// is filtered out.
		boolean nearBy = !TextUtils.isEmpty(cityName)
				&& !TextUtils.isEmpty(city) && city.contains(cityName);
		String[] options = getResources().getStringArray(
				R.array.manicure_sort_with_location);
		if (nearBy) {
			sortOptions = options;
		} else {
			List<String> result = new ArrayList<String>();
			for (String s : options) {
				if (!"离我最近".equals(s)) {
					result.add(s);
				}
			}
			sortOptions = result.toArray(new String[result.size()]);
		}

		// The first remaining option becomes the current sort, so an earlier choice is discarded
		// whenever options are reloaded.
		sortOrder = sortOptions[0];
		sortTab.setText(sortOrder);
		sortParamView.setData(sortOptions);
		sortParamView.selectDefault();
		sortParamView
				.setOnItemClickLister(new DoManicureListCitySelectListener(this));
	}

	private void onBannerResult(String rawJson) {
		DoManicureBannerEntity entity = new DoManicureBannerEntity(rawJson);
		// A code of 1 is the only case that shows a banner.
		if (entity.code == 1) {
			if (entity != null && !TextUtils.isEmpty(entity.imageId)) {
				// The height is derived from the screen width. For example, a width of 1000 gives
				// (int) 157.4074 = 157 px, and the image is loaded at that same size.
				bannerImage.getLayoutParams().height = (int) (screenWidth * 0.1574074f);
				loadImageSized(bannerImage, entity.imageId, screenWidth,
						bannerImage.getLayoutParams().height);
				// The banner is clickable only when the reply has a link.
				if (!TextUtils.isEmpty(entity.url)) {
					bannerImage
							.setOnClickListener(new DoManicureBannerClickListener(
									this, entity));
				}
			}
		}
	}

	private void onGoodsResult(String rawJson) {
		DoManicureListEntity entity = new DoManicureListEntity(rawJson);
		// When handleErrorCode returns false, the reply is treated like a network error for the
		// current page.
		if (!ErrorHandler.handleErrorCode(this, entity.code, entity.message)) {
			if (pageIndex == 0) {
				refreshContainer.showEmptyView();
			} else {
				goodsListView.stopLoadMore();
			}
			return;
		}
		// An empty first page clears the list and shows the empty icon. An empty later page only
		// turns off load-more.
		if (entity.infoList == null || entity.infoList.size() == 0) {
			if (pageIndex == 0) {
				goodsListView.setAdapter(goodsAdapter);
				goodsAdapter.getItems().clear();
				goodsAdapter.notifyDataSetChanged();
				if (goodsAdapter.getItems().size() == 0) {
					refreshContainer.showMessageWithIcon("",
							R.drawable.empty_nav_nearby);
				}
			} else {
				goodsListView.setPullLoadEnable(false);
			}
			return;
		}
		// Page size is 20, so a short page marks the end. A full page keeps load-more on; if the
		// next page is then empty, load-more is turned off at the empty-page branch.
		if (entity.infoList.size() < 20) {
			goodsListView.setPullLoadEnable(false);
		} else {
			goodsListView.setPullLoadEnable(true);
		}
		// The first page replaces the adapter contents and records the refresh time; later pages
		// are appended.
		if (pageIndex == 0) {
			refreshProgressView.hideView();
			RefreshTimePrefs.markRefreshed(this, TAG);
			goodsAdapter.setItems(entity.infoList);
			goodsListView.setAdapter(goodsAdapter);
		} else {
			goodsAdapter.appendItems(entity.infoList);
		}
		// Advanced only after a non-empty page, so a failed or empty request retries the same
		// index.
		pageIndex++;
	}

	// 从第一页重新加载，clear 为 true 时先清空列表并显示加载进度
	void refreshGoods(boolean clear) {
		// When clear is false, the old items stay visible until the first page replaces them in
		// onGoodsResult.
		if (clear) {
			goodsAdapter.clearItems();
			goodsListView.setPullLoadEnable(false);
			refreshProgressView.showLoading();
		}
		pageIndex = 0;
		requestGoods();
	}

	private void initFilter() {
		filterView.setVisibility(View.GONE);
		filterTitles = getResources().getStringArray(
				R.array.manicure_do_filter_titles);
		// Two icons are passed alongside the titles read from resources.
		filterIcons = new int[] { R.drawable.icon_filter_ishome,
				R.drawable.icon_filter_isseller };
		filterView.setData(filterTitles, filterIcons);
		filterView.setOnCompleteListener(new DoManicureListFilterListener(this));
	}

	/**
	 * Maps a sort label to "field*direction". An empty label or an unmatched one such as "离我最近"
	 * gives "".
	 */
	private String toOrderParam(String sortOrder) {
		if (TextUtils.isEmpty(sortOrder)) {
			return "";
		}

		if ("推荐排序".equals(sortOrder)) {
			return "recommend*desc";
		}
		if ("最新发布".equals(sortOrder)) {
			return "create_time*desc";
		}
		if ("销量最高".equals(sortOrder)) {
			return "sales_num*desc";
		}
		if ("价格最低".equals(sortOrder)) {
			return "discount_price*asc";
		}
		if ("价格最高".equals(sortOrder)) {
			return "discount_price*desc";
		}

		return "";
	}

	private void requestBanner() {
		BaseRequest.create(this)
				.setUrl("http://api.app.example/adj/activity_banner").setMethod("post")
				.setRequestCode(20034).setListener(this)
				.execute();
	}

	final void requestGoods() {
		Map<String, String> params = new HashMap<String, String>();
		if (!TextUtils.isEmpty(initialKeyword)) {
			params.put("title", initialKeyword);
		}
		// When the city ends with the city postfix resource, exactly one trailing character is
		// removed before sending.
		if (city != null) {
			params.put(
					"city",
					city.endsWith(getString(R.string.string_city_postfix)) ? city
							.substring(0, city.length() - 1) : city);
		}

		// 设置地点编号
		String geoId = CountryManager.getInstance().getCityKeyCode(city);
		// The geoID parameter is sent only when CountryManager knows a key code for the city.
		if (!TextUtils.isEmpty(geoId)) {
			params.put("geoID", geoId);
		}

		// The district postfix is trimmed the same way, one trailing character.
		if (!"全部地区".equals(area)) {
			params.put(
					"area",
					area.endsWith(getString(R.string.string_district_postfix)) ? area
							.substring(0, area.length() - 1) : area);
		}

		// Nearest-first sends coordinates and no order parameter. Recommended sort sends both
		// order and coordinates, and the other sorts send only order.
		if ("离我最近".equals(sortOrder)) {
			params.put("longitude",
					LocationPrefs.getInstance(this).getLongitude());
			params.put("latitude",
					LocationPrefs.getInstance(this).getLatitude());
		} else {
			params.put("order", toOrderParam(sortOrder));
			if ("推荐排序".equals(sortOrder)) {
				params.put("longitude",
						LocationPrefs.getInstance(this)
								.getLongitude());
				params.put("latitude",
						LocationPrefs.getInstance(this)
								.getLatitude());
			}
		}
		// Store appointment sets is_subscribe to "1" and home appointment to "2". When both are
		// selected, each check runs in turn, so the last one leaves "3".
		if (filterView.getFilterType().size() > 0) {
			// 在店预约
			if (filterView.getFilterType().contains(
					ShopFilterType.FILTER_IN_STORE_APPOINTMENT)) {
				params.put("is_subscribe", "1");
			}
			// 上门预约
			if (filterView.getFilterType().contains(
					ShopFilterType.FILTER_IN_HOME_APPOINTMENT)) {
				params.put("is_subscribe", "2");
			}
			// 在店和上门预约
			if (filterView.getFilterType().contains(
					ShopFilterType.FILTER_IN_STORE_APPOINTMENT)
					&& filterView.getFilterType().contains(
							ShopFilterType.FILTER_IN_HOME_APPOINTMENT)) {
				params.put("is_subscribe", "3");
			}
		}
		// page_index is sent as the zero-based pageIndex, and the page size stays fixed at 20 to
		// match the end-of-list test in onGoodsResult.
		params.put("page_index", String.valueOf(pageIndex));
		params.put("page_size", "20");

		Logger.log("DoManicureListActivity:");
		Logger.logMap(params);

		BaseRequest.create(this)
				.setUrl("http://api.app.example/mapi/search_goods").putParams(params)
				.setMethod("post").setRequestCode(20030)
				.setListener(this).execute();
	}

	/**
	 * Resets area, sort and filter to their defaults without requesting; callers must refresh
	 * themselves.
	 */
	final void reloadOptions() {
		loadAreaOptions();
		loadSortOptions();
		filterView.reset();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.search_cancel_button:
			searchPanel.setVisibility(View.INVISIBLE);
			// Hides the keyboard along with the panel so it does not stay on screen over the list.
			inputMethodManager.hideSoftInputFromWindow(
					searchEditText.getWindowToken(), 0);
			break;
		case R.id.manicure_do_list_city:
			// Closes any open overlay before the city picker opens with the same code 216 handled
			// in onActivityResult.
			if (areaParamView.isShowing()) {
				areaParamView.hide();
			}
			if (sortParamView.isShowing()) {
				sortParamView.hide();
			}
			if (filterView.isShown()) {
				filterView.hide();
			}
			NavUtils.startActivityForResultGuarded(this, CityListActivity2.class, 216);
			break;
		case R.id.area_tab:
			if (sortParamView.isShowing()) {
				sortParamView.hide();
			}
			if (filterView.isShown()) {
				filterView.hide();
			}
			// Each tab closes the other two overlays, then toggles its own.
			if (areaParamView.isShowing()) {
				areaParamView.hide();
			} else {
				areaParamView.show();
			}
			// The tab is marked selected even when this tap closed its overlay.
			updateTabSelection(0);
			break;
		case R.id.sort_tab:
			if (areaParamView.isShowing()) {
				areaParamView.hide();
			}
			if (filterView.isShown()) {
				filterView.hide();
			}
			if (sortParamView.isShowing()) {
				sortParamView.hide();
			} else {
				sortParamView.show();
			}
			updateTabSelection(1);
			break;
		case R.id.filter_tab:
			if (sortParamView.isShowing()) {
				sortParamView.hide();
			}
			if (areaParamView.isShowing()) {
				areaParamView.hide();
			}
			if (filterView.isShown()) {
				filterView.hide();
			} else {
				filterView.show();
			}
			updateTabSelection(2);
			break;
		case R.id.manicure_do_list_search:
			// A tap while an overlay is open only closes that overlay; the search panel opens only
			// when nothing else is showing.
			if (areaParamView.isShowing()) {
				areaParamView.hide();
			} else if (sortParamView.isShowing()) {
				sortParamView.hide();
			} else if (filterView.isShown()) {
				filterView.hide();
			} else {
				searchPanel.setVisibility(View.VISIBLE);
				searchEditText.requestFocus();
				CharSequence text = searchEditText.getText();
				// Moves the cursor to the end of any pre-filled keyword.
				if (text instanceof Spannable) {
					Spannable spanText = (Spannable) text;
					Selection.setSelection(spanText, text.length());
				}
				inputMethodManager.showSoftInput(searchEditText,
						InputMethodManager.SHOW_FORCED);
				searchHotAndHistoryView.loadHotWords();
				searchHotAndHistoryView.startLoading(this);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(WaterfallAdapterView<?> parent, View view,
			int position, long id) {
		// The click position is offset by one from the item index: position 1 opens item 0, while
		// position 0 and positions past the list are ignored.
		if (position - 1 >= 0 && position - 1 < goodsAdapter.getItems().size()) {
			DoManicureListInfo manicureInfo = goodsAdapter.getItems().get(
					position - 1);
			Bundle bundle = new Bundle();
			// Each id is put in the bundle only when its part of the item is present.
			if(manicureInfo.mShopGoods != null){
				bundle.putString("bundle_goods_id", String.valueOf(manicureInfo.mShopGoods.id));
			}
			if(manicureInfo.mStoreInfo != null){
				bundle.putString("bundle_store_id", String.valueOf(manicureInfo.mStoreInfo.id));
			}
			NavUtils.startActivityWithBundle(this, ShopWorkDetailActivity.class, bundle);
		}
	}

	@Override
	public void onSuccess(int requestId, int responseCode, String rawJson,
			String dataType, Object data) {
		Logger.info(TAG, "status:" + requestId + ", requestCode:"
				+ responseCode + ", result:" + rawJson);
		// Dispatches on responseCode using the same values given to setRequestCode in requestGoods
		// (20030) and requestBanner (20034).
		switch (responseCode) {
		case 20030:
			// Stops both refresh indicators before parsing, so they end even if the reply is an
			// error.
			goodsListView.finishRefresh();
			refreshProgressView.hideView();
			onGoodsResult(rawJson);
			break;
		case 20034:
			onBannerResult(rawJson);
			break;
		default:
			break;
		}

	}

	@Override
	public void onError(int requestId, int responseCode, String rawJson) {
		Logger.info(TAG, "status:" + requestId + ", requestCode:"
				+ responseCode + ", result:" + rawJson);
		switch (responseCode) {
		case 20030:
			goodsListView.finishRefresh();
			refreshProgressView.hideView();
			// A failed first page shows the empty view; a failed later page only ends the
			// load-more spinner, keeping the loaded items.
			if (pageIndex == 0) {
				refreshContainer.showEmptyView();
			} else {
				goodsListView.stopLoadMore();
			}
			break;
		default:
			break;
		}
	}
}
