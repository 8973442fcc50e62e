/*
 * Shows a paged waterfall list of goods for a city, fetched from a search endpoint.
 * requestGoodsList builds the query from the city, its geo code, the page index, a page size of
 * 20, the subscription filter and the sort mode, and tags the request with code 20030. onSuccess
 * and onError route the reply back, and parseListResult either replaces the list on page 0 or
 * appends to it, then advances pageIndex so that it names the next page. Pull-to-refresh and the
 * progress view's retry action reset pageIndex to 0 through reloadData, while load-more reuses the
 * current index.
 */
package com.renretec.manicure.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renretec.manicure.R;
import com.renretec.manicure.location.LocationPrefs;
import com.renretec.manicure.entity.DoManicureListEntity;
import com.renretec.manicure.extendviews.waterfall.WaterfallAdapterView;
import com.renretec.manicure.extendviews.waterfall.WaterfallItemClickListener;
import com.renretec.manicure.extendviews.waterfall.WaterfallListView;
import com.renretec.manicure.extendviews.waterfall.WaterfallListener;
import com.renretec.manicure.net.BaseRequest;
import com.renretec.manicure.net.ErrorHandler;
import com.renretec.manicure.net.ResultListener;
import com.renretec.manicure.storage.RefreshTimePrefs;
import com.renretec.manicure.ui.BaseFragment;
import com.renretec.manicure.ui.adapter.DoManicureListAdapter2;
import com.renretec.manicure.ui.view.ActionCallback;
import com.renretec.manicure.ui.view.RefreshProgressView;
import com.renretec.manicure.ui.view.RefreshWaterfallListViewContainer;
import com.renretec.manicure.util.CountryManager;
import com.renretec.manicure.util.Logger;

import java.util.HashMap;
import java.util.Map;

public class StyleListFragment extends BaseFragment implements ResultListener,
		WaterfallListener, WaterfallItemClickListener, ActionCallback {
	
	/**
	 * Also the key under which the last refresh time is stored and read for the header.
	 */
	private static final String TAG = StyleListFragment.class.getSimpleName();
	
	private View rootView;
	
	private RefreshWaterfallListViewContainer listContainer;
	private WaterfallListView waterfallListView;
	private RefreshProgressView progressView;
	private DoManicureListAdapter2 adapter;
	
	private String city = "北京";
	private String keyword = "";
	/**
	 * Index of the next page to request; starts at 0 and rises by one after each non-empty page.
	 */
	private int pageIndex = 0;
	
	/** -1:默认排序；10:推荐；11:销量高到低；12:按距离；
	 * 13:价格低到高；14:价格高到低
	 * */
	private static final int SORT_RECOMMEND = 10;
	private static final int SORT_HOT = 11;
	private static final int SORT_NEARBY = 12;
	private static final int SORT_ASC = 13;
	private static final int SORT_DESC = 14;
	
	/**
	 * -1 matches no case in putSortParams, so no sort parameters are sent.
	 */
	private int sortType = -1;	
	/**
	 * Always sent as is_subscribe, as an empty string unless changed.
	 */
	private String subscribeFilter = "";
	
	/**
	 * 删除城市名结尾的特定后缀
	 */
	private String trimCitySuffix(String text) {
		// Tests the city field, not the argument: if the city ends with the common_city string,
		// the city minus its last character is returned, otherwise the argument unchanged.
		String subfix = getString(R.string.common_city);
		if (city.endsWith(subfix)) {
			return city.substring(0, city.length() - 1);
		}
		return text;
	}
	
	/**
	 * Sorts by price ascending or descending and by sales with an order field only, by nearness
	 * with the stored coordinates only, and by recommendation with both; any other value adds
	 * nothing.
	 */
	private void putSortParams(Map<String, String> params) {
		switch (sortType) {
		case SORT_ASC:
			params.put("order", "discount_price*asc");
			break;
		case SORT_DESC:
			params.put("order", "discount_price*desc");
			break;
		case SORT_HOT:
			params.put("order", "sales_num*desc");
			break;
		case SORT_NEARBY:
			params.put("longitude", LocationPrefs.getInstance(getActivity()).getLongitude());
			params.put("latitude", LocationPrefs.getInstance(getActivity()).getLatitude());
			break;
		case SORT_RECOMMEND:
			params.put("order", "recommend*desc");
			params.put("longitude", LocationPrefs.getInstance(getActivity()).getLongitude());
			params.put("latitude", LocationPrefs.getInstance(getActivity()).getLatitude());
			break;
		default:
			break;
		}
	}
	
	/**
	 * With showProgressView it first empties the adapter, disables load-more and shows the loading
	 * view; both callers here pass false, so current items stay visible until page 0 replaces
	 * them.
	 */
	private void reloadData(boolean showProgressView) {
		if (showProgressView) {
			adapter.clearItems();
			waterfallListView.setPullLoadEnable(false);
			progressView.showLoading();
		}
		pageIndex = 0;
		requestGoodsList();
	}

	private void parseListResult(String result) {
		DoManicureListEntity entity = new DoManicureListEntity(result);
		// When handleErrorCode returns false, page 0 shows the empty view and later pages just
		// stop the load-more spinner; pageIndex stays put.
		if (!ErrorHandler.handleErrorCode(getActivity(), entity.code, entity.message)) {
			if (pageIndex == 0) {
				listContainer.showEmptyView();
			} else {
				waterfallListView.stopLoadMore();
			}
			return;
		}
		// An empty or missing list on page 0 clears the adapter and shows the empty-list icon; on
		// a later page it only disables load-more.
		if (entity.infoList == null || entity.infoList.size() == 0) {
			if (pageIndex == 0) {
				waterfallListView.setAdapter(adapter);
				adapter.getItems().clear();
				adapter.notifyDataSetChanged();
				if (adapter.getItems().size() == 0) {
					listContainer.showMessageWithIcon("", R.drawable.icon_empty_manicure_list);
				}
			} else {
				waterfallListView.setPullLoadEnable(false);
			}
			return;
		}
		// A page shorter than the requested 20 is taken as the last one: e.g. 13 items disables
		// load-more, 20 keeps it on.
		if (entity.infoList.size() < 20) {
			waterfallListView.setPullLoadEnable(false);
		} else {
			waterfallListView.setPullLoadEnable(true);
		}
		// Page 0 replaces the items and reattaches the adapter; later pages append.
		if (pageIndex == 0) {
			progressView.hideView();
			adapter.setItems(entity.infoList);
			waterfallListView.setAdapter(adapter);
		} else {
			adapter.appendItems(entity.infoList);
		}
		// Advanced only after a non-empty page, so a failed load-more retries the same index.
		pageIndex++;
	}

	/**
	 * Only updates the header with the stored refresh-time text; the reload itself runs in
	 * onRefresh.
	 */
	@Override
	public void onPullStart() {
		waterfallListView.setHeaderText(RefreshTimePrefs.getRefreshTimeText(getActivity(), TAG), true);
	}

	@Override
	public void onRefresh() {
		reloadData(false);
	}

	@Override
	public void onScrollBack() {
		
	}

	/**
	 * Requests the current pageIndex as left by the last successful page, without resetting it.
	 */
	@Override
	public void onLoadMore() {
		requestGoodsList();
	}

	@Override
	public void onAction() {
		reloadData(false);
	}

	@Override
	public void onError(int status, int requestCode, String result) {
		Logger.info(TAG, "status:" + status + ", requestCode:" + requestCode + ", result:" + result);
		// Only a failure of the goods request (code 20030) changes the UI; other codes are only
		// logged.
		switch (requestCode) {
		case 20030:
			waterfallListView.finishRefresh();
			progressView.hideView();
			// A failed first page shows the empty view; a failed later page just ends load-more
			// and keeps the loaded items.
			if (pageIndex == 0) {
				listContainer.showEmptyView();
			} else {
				waterfallListView.stopLoadMore();
			}
			break;
		default:
			break;
		}
		
	}

	@Override
	public void onSuccess(int status, int requestCode, String result,
			String message, Object model) {
		// Indicators are stopped before parsing, whichever branch parseListResult then takes.
		waterfallListView.finishRefresh();
		progressView.hideView();
		parseListResult(result);
	}

	@Override
	public void onItemClick(WaterfallAdapterView<?> parent, View view,
			int position, long id) {
		
	}
	
	/**
	 * Registers this fragment as the list's refresh, load-more and click listener and as the
	 * progress view's retry action; it reads rootView, so onCreateView must have run.
	 */
	private void initViews() {
		listContainer = (RefreshWaterfallListViewContainer) rootView.findViewById(R.id.listContainer);
		listContainer.setMargins(0, -1, 0, -1);
		waterfallListView = listContainer.getListView();
		waterfallListView.setSelector(R.drawable.transparent_selector);
		progressView = listContainer.getRefreshProgressView();
		progressView.setOnRefreshListener(this);
		waterfallListView.setWaterfallListViewListener(this);
		waterfallListView.setOnItemClickListener(this);
		waterfallListView.finishRefresh();
	}
	
	private void requestGoodsList() {
		Map<String, String> params = new HashMap<String, String>();
		// A null city sends no city parameter, though it is still passed to the geo-code lookup.
		if (city != null) {
			params.put("city", trimCitySuffix(city));
		}
		String code = CountryManager.getInstance().getCityKeyCode(city);
		// geoID is sent only when the lookup gives a non-empty code.
		if (!TextUtils.isEmpty(code)) {
			params.put("geoID", code);
		}
		params.put("page_index", String.valueOf(pageIndex));
		params.put("page_size", "20");
		params.put("is_subscribe", subscribeFilter);
		putSortParams(params);
		// The request code 20030 set here is the one onError matches.
		BaseRequest.create(getActivity())
			.setUrl("http://api.nailapp.example/mapi/search_goods")
			.putParams(params)
			.setMethod("post")
			.setRequestCode(20030)
			.setListener(this)
			.execute();
	}
	
	@Override
	public String getPageName() {
		return StyleListFragment.class.getSimpleName();
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Views are set up before the first request, so the callbacks find them; the first load
		// uses pageIndex 0.
		initViews();
		requestGoodsList();
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The adapter is created here, before the views exist, so initViews and parsing can use
		// it.
		adapter = new DoManicureListAdapter2(getActivity());
		getArguments();
	}
	
	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_style_list, null);
		return rootView;
	}

}
