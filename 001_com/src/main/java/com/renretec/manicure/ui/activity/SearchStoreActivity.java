/*
 * Lets the user search stores by name within a city, with past searches in a suggestion list and
 * paged results below it. onCreate reads a mode flag and the city from the intent and caches the
 * stored coordinates; initViews then builds the history list and the result list. loadStores posts
 * the query with request code 130002, using the shared storeName and pageIndex fields. onSuccess
 * replaces the results on page 0, appends later pages and advances pageIndex. When storeSelectMode
 * is true, tapping a result opens that store's page; otherwise the store is returned to the
 * caller.
 */
package com.renretec.manicure.ui.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.renretec.manicure.R;
import com.renretec.manicure.entity.SearchStoreResultEntity;
import com.renretec.manicure.entity.StoreInfo;
import com.renretec.manicure.location.LocationPrefs;
import com.renretec.manicure.net.BaseRequest;
import com.renretec.manicure.net.ErrorHandler;
import com.renretec.manicure.net.ResultListener;
import com.renretec.manicure.storage.RefreshTimePrefs;
import com.renretec.manicure.storage.SearchHistoryDao;
import com.renretec.manicure.storage.SearchType;
import com.renretec.manicure.ui.BaseActivity;
import com.renretec.manicure.ui.adapter.StoreAdapter2;
import com.renretec.manicure.ui.adapter.StringListAdapter;
import com.renretec.manicure.ui.view.RefreshListView;
import com.renretec.manicure.ui.view.RefreshListViewContainer;
import com.renretec.manicure.ui.view.RefreshProgressView;
import com.renretec.manicure.ui.view.RefreshStateListener;
import com.renretec.manicure.util.CountryManager;
import com.renretec.manicure.util.DensityUtils;
import com.renretec.manicure.util.Logger;
import com.renretec.manicure.util.NavUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchStoreActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
		ResultListener, RefreshStateListener {
	private static final String TAG = SearchStoreActivity.class.getSimpleName();

	private RefreshListViewContainer container;
	private RefreshListView listView;
	StoreAdapter2 resultAdapter;
	RefreshProgressView progressView;

	ListView suggestionList;
	EditText searchEdit;
	SearchHistoryDao storeManager;
	ArrayList<String> storeHistory;
	StringListAdapter storeAdapter;
	String storeName;
	int pageIndex;
	/**
	 * Read from the search_store_flag extra; false when the extra is absent.
	 */
	private boolean storeSelectMode;

	private String city;

	/**
	 * The coordinates are read once in onCreate. They are passed to the result adapter and sent
	 * with the query only when both are non-empty.
	 */
	private LocationPrefs locationCache;
	private String longitude;
	private String latitude;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_store);
		storeSelectMode = getIntent().getBooleanExtra("search_store_flag", false);
		city = getIntent().getStringExtra("city");
		storeManager = SearchHistoryDao.getInstance(this);
		loadLocation();
		initViews();
	}

	@Override
	protected void initViews() {
		searchEdit = (EditText) findViewById(R.id.etSearchKeywords);

		container = (RefreshListViewContainer) findViewById(R.id.selectContainer);
		listView = container.getListView();
		listView.setPullRefreshEnable(false);
		listView.setDividerHeight(DensityUtils.dpToPx(this, 5.0F));
		progressView = container.getRefreshProgressView();
		container.setListMargins(0, -1, 0, -1);
		// Nothing loads until a search is made, so the progress view starts hidden.
		progressView.hideView();

		suggestionList = (ListView) findViewById(R.id.suggestionList);
		Drawable divider = getResources().getDrawable(R.drawable.listview_selector_divider);
		suggestionList.setDivider(divider);

		storeHistory = storeManager.getHistory(SearchType.store);
		storeAdapter = new StringListAdapter(this, storeHistory);
		View footer = LayoutInflater.from(this).inflate(R.layout.history_footer, null);
		footer.setOnClickListener(new SearchStoreClickListener(this));
		suggestionList.addFooterView(footer);
		suggestionList.setAdapter(storeAdapter);
		suggestionList.setOnItemClickListener(new SearchStoreItemClickListener(this));
		// The suggestion list is made visible only when stored history exists.
		if (storeHistory.size() > 0) {
			suggestionList.setVisibility(View.VISIBLE);
		}
		searchEdit.setOnEditorActionListener(new SearchStoreEditorListener(this));

		resultAdapter = new StoreAdapter2(this, longitude, latitude);
		listView.setAdapter(resultAdapter);
		listView.setOnItemClickListener(this);
		listView.setRefreshListener(this);

		View cancelTxt = findViewById(R.id.cancelTxt);
		cancelTxt.setOnClickListener(new SearchStoreBackListener(this));
		progressView.setOnRefreshListener(new SearchStoreRefreshListener(this));

		// Pull-refresh and load-more both start off; onSuccess turns load-more on once a page of
		// stores arrives.
		listView.resetLoadMore();
		listView.setPullLoadEnable(false);
		searchEdit.requestFocus();
	}

	@Override
	public String getPageName() {
		return SearchStoreActivity.class.getSimpleName();
	}

	@Override
	public void onPullStart() {

	}

	@Override
	public void onPullEnd() {
		loadStores();
	}

	@Override
	public void onRefreshFinished() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cancelTxt:
			finish();
			break;
		default:
			break;
		}
	}

	/*
	 * 加载当前位置信息
	 */
	private void loadLocation() {
		locationCache = LocationPrefs.getInstance(this);
		longitude = locationCache.getLongitude();
		latitude = locationCache.getLatitude();
	}

	/**
	 * Sends the current storeName and pageIndex fields and converts the city to a key code through
	 * CountryManager. Nothing in this method resets pageIndex, so a new search must set it to 0
	 * first, or its results are appended to the old ones.
	 */
	public void loadStores() {
		Map<String, String> parameters = new HashMap<String, String>();
		parameters.put("pool", "store");
		parameters.put("geoID", CountryManager.getInstance().getCityKeyCode(city));
		parameters.put("store_name", storeName);
		if (!TextUtils.isEmpty(longitude) && !TextUtils.isEmpty(latitude)) {
			parameters.put("longitude", longitude);
			parameters.put("latitude", latitude);
		}
		parameters.put("page_index", String.valueOf(pageIndex));
		parameters.put("page_size", String.valueOf(10));

		BaseRequest.create(this).setUrl("http://api.example/mapi/search").putParams(parameters).setMethod("post").setRequestCode(130002)
				.setListener(this).execute();
	}

	@Override
	public void onError(int status, int requestCode, String result) {
		Logger.info(TAG, "status:" + status + ", requestCode:" + requestCode + ", result:" + result);
		listView.finishRefresh();
		// Every failure shows the empty tips, whatever the request code.
		listView.enableLoadMore();
		progressView.hideView();
		container.showEmptyTips();
	}

	@Override
	public void onSuccess(int status, int requestCode, String result, String loadingTag, Object response) {
		Logger.info(TAG, "status:" + status + ", requestCode:" + requestCode + ", result:" + result);
		listView.finishRefresh();
		listView.enableLoadMore();
		progressView.hideView();

		switch (requestCode) {
		case 130002:
			SearchStoreResultEntity entity = new SearchStoreResultEntity(result);
			// When handleErrorCode returns false, the reply is dropped, and load-more is reset if
			// results are already listed.
			if (!ErrorHandler.handleErrorCode(this, entity.code, entity.message)) {
				if (resultAdapter.getCount() > 0) {
					listView.resetLoadMore();
				}
				return;
			}

			if (entity.storeList == null || entity.storeList.size() == 0) {
				if (pageIndex == 0) {
					// An empty first page shows a tip rather than clearing the list.
					container.showFooterTips(getString(R.string.tips_choose_other_store), View.VISIBLE);
				} else {
					listView.setPullLoadEnable(false);
				}
			} else {
				listView.setPullLoadEnable(true);
				if (pageIndex == 0) {
					resultAdapter.setItems(entity.storeList);
					RefreshTimePrefs.markRefreshed(this, TAG);
					// Example: 7 stores on page 0 fill the list and turn load-more off, because
					// fewer than the page size of 10 means there is no further page.
					if (entity.storeList.size() < 10) {
						listView.setPullLoadEnable(false);
					}
				} else {
					resultAdapter.appendItems(entity.storeList);
				}

				pageIndex++;
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Items are read at position - 1, so row position 1 maps to the first store.
		List<StoreInfo> data = resultAdapter.getItems();
		if (data == null || data.size() < position) {
			return;
		}
		if (storeSelectMode) {
			StoreInfo storeInfo = data.get(position - 1);
			// storeType 0 opens ShopMainActivity with the whole StoreInfo, and storeType 1 opens
			// VirtualShopMainActivity with only the id. Any other type does nothing.
			if (storeInfo.storeType == 0) {
				Bundle bundle = new Bundle();
				bundle.putSerializable("store_info", data.get(position - 1));
				NavUtils.startActivityWithBundle(this, ShopMainActivity.class, bundle);
			} else if (storeInfo.storeType == 1) {
				Bundle bundle = new Bundle();
				bundle.putString("store_id", String.valueOf(storeInfo.id));
				NavUtils.startActivityWithBundle(this, VirtualShopMainActivity.class, bundle);
			}
		} else {
			// The chosen store goes back to the caller as a serializable extra, and the screen
			// closes.
			Intent storeIntent = new Intent();
			storeIntent.putExtra("store_info", data.get(position - 1));
			setResult(RESULT_OK, storeIntent);
			finish();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reads the stored store history into storeHistory again on each resume.
		storeHistory = storeManager.getHistory(SearchType.store);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Back hides a visible suggestion list first; the next press goes to the default
			// handling.
			if (suggestionList.getVisibility() == View.VISIBLE) {
				suggestionList.setVisibility(View.GONE);
				return true;
			}
			break;
		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}
}
