/*
 * Shows a paged waterfall list of posts that match a search built from typed keywords plus filter
 * tags, with sort and filter drop-down panels above the list. onCreate reads the keywords, tags
 * and tag count from the launching intent, then initViews wires the views and sends the first
 * request. Every fetch goes through loadPage, which posts the query with request code 130001.
 * onSuccess hands the reply to parsePostResult, which replaces or appends adapter items and
 * advances the shared pageIndex. Pull-to-refresh and restart set pageIndex back to 0 first, while
 * load-more reuses the index left by the last successful page.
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
import android.widget.ListView;
import android.widget.TextView;

import com.renretec.manicure.AccountManager;
import com.renretec.manicure.R;
import com.renretec.manicure.entity.SearchPostResultEntity;
import com.renretec.manicure.extendviews.waterfall.WaterfallListView;
import com.renretec.manicure.extendviews.waterfall.WaterfallListener;
import com.renretec.manicure.net.BaseRequest;
import com.renretec.manicure.net.ResultListener;
import com.renretec.manicure.storage.RefreshTimePrefs;
import com.renretec.manicure.ui.BaseActivity;
import com.renretec.manicure.ui.adapter.PostAdapter2;
import com.renretec.manicure.ui.view.CustomSearchHotAndHistoryView;
import com.renretec.manicure.ui.view.FilterView;
import com.renretec.manicure.ui.view.RefreshProgressView;
import com.renretec.manicure.ui.view.RefreshWaterfallListViewContainer;
import com.renretec.manicure.ui.view.SearchCallback;
import com.renretec.manicure.ui.view.SearchDefaultTitleView;
import com.renretec.manicure.ui.view.SearchPostParamView;
import com.renretec.manicure.ui.view.TextArrowView;
import com.renretec.manicure.util.EventHub;
import com.renretec.manicure.util.EventListener;
import com.renretec.manicure.util.Logger;
import com.renretec.manicure.util.NavUtils;
import com.renretec.manicure.util.ScreenUtils;

import java.util.HashMap;
import java.util.Map;

public class SearchPostResultActivity extends BaseActivity implements View.OnClickListener,
		ResultListener, WaterfallListener, EventListener {
	private static final String TAG = SearchPostResultActivity.class.getSimpleName();

	private RefreshWaterfallListViewContainer container;
	private WaterfallListView listView;
	RefreshProgressView progressView;
	PostAdapter2 adapter;
	private SearchPostResultEntity resultEntity;
	/**
	 * Typed search text, empty by default. onCreate may overwrite it with null when the extra is
	 * missing; getSearchKeyword and initViews treat that like empty because they test it with
	 * TextUtils.isEmpty.
	 */
	String keywords = "";
	/**
	 * Selected filter tags. onCreate turns a null or empty value back into an empty string, so the
	 * concatenation in getSearchKeyword never produces the text null.
	 */
	String tags = "";
	/**
	 * Count of selected tags. It is appended to the filter tab label only when tags is non-empty.
	 */
	private int tagsSize;
	/**
	 * Index of the next page to request. It starts at 0 and grows only after a successful page
	 * that held posts, so a failed or empty load-more asks for the same index again.
	 */
	int pageIndex;
	/**
	 * Stays true in this class, so loadPage skips the login check and sends no user id.
	 */
	private boolean publicSearch = true;

	TextView titleText;
	EditText searchEdit;
	View searchPanel;
	InputMethodManager inputMethodManager;
	CustomSearchHotAndHistoryView searchHotAndHistoryView;
	private SearchPostResultTagClickListener hotItemClickListener = new SearchPostResultTagClickListener(this);

	// 高级排序和筛选
	SearchPostParamView orderParamView;
	SearchPostParamView filterParamView;
	TextArrowView orderArrow;
	TextArrowView filterArrow;
	private SearchDefaultTitleView titleView46;

	private FilterView filterView;
	String[] sortOptions;
	/**
	 * Index of the chosen sort: 0 sends order post_id and 1 sends like_num; any other value sends
	 * no order parameter.
	 */
	int sortType = 0;

	private SearchCallback filterListener = new SearchPostResultListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_post_result);
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// The extras are optional; without them the search uses the field defaults.
		if (getIntent() != null && getIntent().getExtras() != null) {
			Bundle bundle = getIntent().getExtras();
			tags = bundle.getString("bundle_search_tags");
			keywords = bundle.getString("filter_keywords");
			tagsSize = bundle.getInt("bundle_search_tags_size");
			if (TextUtils.isEmpty(tags)) {
				tags = "";
			}
		}
		// Added here and removed in onDestroy, so the hub does not keep dispatching to a destroyed
		// activity.
		EventHub.getInstance().addEventListener(this);
		initViews();
	}

	@Override
	protected void onDestroy() {
		EventHub.getInstance().removeEventListener(this);
		super.onDestroy();
	}

	@Override
	protected void initViews() {
		findViewById(R.id.post_result_back_layout).setOnClickListener(this);

		searchPanel = findViewById(R.id.panelSearch);
		searchPanel.setOnClickListener(this);
		searchEdit = (EditText) findViewById(R.id.etPostResultKeywords);
		titleText = (TextView) findViewById(R.id.search_title);
		titleText.setOnClickListener(this);
		// Copies the keywords into both the title and the edit box, so reopening the search panel
		// starts from the current query.
		if (!TextUtils.isEmpty(keywords)) {
			titleText.setText(keywords);
			searchEdit.setText(keywords);
		}
		searchEdit.setHint(R.string.search_post_by_keywords);
		searchEdit.setOnEditorActionListener(new SearchPostEditorListener(this));
		searchHotAndHistoryView = (CustomSearchHotAndHistoryView) findViewById(R.id.customHotAndHistoryView);
		searchHotAndHistoryView.setMsgType(2);
		searchHotAndHistoryView.setHotOnItemClickListener(hotItemClickListener);
		searchHotAndHistoryView.setHistoryOnItemClickListener(hotItemClickListener);

		container = (RefreshWaterfallListViewContainer) findViewById(R.id.postResultContainer);
		listView = container.getListView();
		progressView = container.getRefreshProgressView();
		listView.setWaterfallListViewListener(this);
		// Load-more stays off until parsePostResult sees a page that holds posts.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		adapter = new PostAdapter2(this);
		listView.setAdapter(adapter);
		container.setMargins(0, 0, 0, 0);

		orderParamView = (SearchPostParamView) findViewById(R.id.orderParamView);
		filterParamView = (SearchPostParamView) findViewById(R.id.filterParamView);
		orderArrow = (TextArrowView) findViewById(R.id.result_order1);
		filterArrow = (TextArrowView) findViewById(R.id.result_order2);
		titleView46 = (SearchDefaultTitleView) findViewById(R.id.post_result_title_view);
		setupSortOptions();
		setupFilterView();
		View backTxt = findViewById(R.id.back_txt);
		backTxt.setOnClickListener(new SearchPostBackListener(this));

		// The first request runs with pageIndex still 0, so its result replaces the adapter
		// contents.
		loadCurrentPage();
	}

	@Override
	public String getPageName() {
		return SearchPostResultActivity.class.getSimpleName();
	}

	/*
	 * 加载排序数据
	 */
	private void setupSortOptions() {
		orderParamView.setVisibility(View.GONE);
		sortOptions = getResources().getStringArray(R.array.post_result_order_arrays);
		// The tab label shows the first option, which matches the default sortType of 0.
		orderArrow.setText(sortOptions[0]);
		orderParamView.setData(sortOptions);
		orderParamView.selectDefault();
		orderParamView.setOnItemClickLister(new SearchPostTabListener(this));
	}

	/*
	 * 加载筛选数据
	 */
	private void setupFilterView() {
		filterParamView.setVisibility(View.GONE);
		String result = getResources().getString(R.string.filter_order_text);
		if (!TextUtils.isEmpty(tags)) {
			// Example: a label of Filter with a tagsSize of 3 becomes Filter3; when tags is empty
			// the count is left off.
			result += tagsSize;
		}
		filterArrow.setText(result);

		filterParamView.removeFooter();
		ListView listView = filterParamView.getListView();
		filterView = new FilterView(this);
		filterView.setOnFilterListener(filterListener);
		filterView.setDefaultSelect(tags);
		filterView.loadTags();
		listView.addHeaderView(filterView);
		// Measures the header before layout so that updateHeight gets its real height rather than
		// zero.
		ScreenUtils.measureView(filterView);
		filterParamView.updateHeight(filterView.getMeasuredHeight(), false);
		filterParamView.setData(null);
	}

	/*
	 * 重置排序和筛选的选择状态
	 */
	final void resetSearchParams() {
		setupSortOptions();
		filterView.resetFilter();
	}

	@Override
	public void onRefresh() {
		// A refresh restarts at page 0, so parsePostResult replaces the list instead of appending
		// to it.
		pageIndex = 0;
		String searchKey = getSearchKeyword();
		loadPage(searchKey, pageIndex);
	}

	@Override
	public void onLoadMore() {
		// No increment happens here because pageIndex already points at the next page after the
		// last success.
		String searchKey = getSearchKeyword();
		loadPage(searchKey, pageIndex);
	}

	@Override
	public void onPullStart() {
		listView.setHeaderText(RefreshTimePrefs.getRefreshTimeText(this, TAG), true);
	}

	@Override
	public void onScrollBack() {

	}

	@Override
	public void onError(int status, int requestCode, String result) {
		Logger.info(TAG, "status:" + status + ", requestCode:" + requestCode + ", result:" + result);
		// Stops both spinners whichever request failed.
		listView.finishRefresh();
		listView.stopLoadMore();
		progressView.hideView();

		switch (requestCode) {
		case 130001:
			// A network failure turns off both pull gestures; the next loadPage call turns refresh
			// back on.
			listView.setPullRefreshEnable(false);
			listView.setPullLoadEnable(false);
			NavUtils.showToast(this, getString(R.string.err_network));
			break;
		default:
			break;
		}
	}

	@Override
	public void onSuccess(int status, int requestCode, String result, String loadingTag, Object response) {
		Logger.info(TAG, "status:" + status + ", requestCode:" + requestCode + ", result:" + result);
		listView.finishRefresh();
		listView.stopLoadMore();
		progressView.hideView();

		switch (requestCode) {
		case 130001:
			parsePostResult(result, loadingTag);
			break;
		default:
			break;
		}
	}

	/**
	 * Chooses how to show a reply. If the code is not 1, it shows the empty view when the list is
	 * empty and otherwise marks load-more as failed. A success with no posts clears the list on
	 * page 0 and stops load-more on later pages. On page 0, fewer than 5 posts also turn load-more
	 * off: for example, 3 posts on a fresh search leave no pull-up.
	 */
	private void parsePostResult(String result, String loadingTag) {
		resultEntity = new SearchPostResultEntity(result);
		if (resultEntity.code != 1) {
			if (adapter.getCount() == 0) {
				container.showEmptyView();
			} else {
				listView.onLoadMoreFailed();
			}
		} else {
			if (resultEntity.postList == null || resultEntity.postList.size() == 0) {
				if (pageIndex == 0) {
					adapter.clearItems();
					container.showMessageWithIcon("", View.VISIBLE);
				} else {
					listView.setPullLoadEnable(false);
				}
			} else {
				listView.setPullLoadEnable(true);
				if (pageIndex == 0) {
					if (resultEntity.postList.size() < 5) {
						listView.setPullLoadEnable(false);
					}
					adapter.setItems(resultEntity.postList);
					RefreshTimePrefs.markRefreshed(this, TAG);
				} else {
					adapter.appendItems(resultEntity.postList);
				}

				// Advances only for pages that delivered posts.
				pageIndex++;
			}
		}
	}

	/*
	 * 重新搜索
	 */
	void restart(String searchKey2) {
		progressView.showLoading();
		pageIndex = 0;
		loadPage(getSearchKeyword(), pageIndex);
	}

	private void loadCurrentPage() {
		loadPage(getSearchKeyword(), pageIndex);
	}

	/*
	 * 根据关键字和标签类型组合成标签
	 */
	final String getSearchKeyword() {
		if (!TextUtils.isEmpty(keywords)) {
			return keywords + " " + tags;
		} else {
			return tags;
		}
	}

	/*
	 * 加载指定页的数据
	 */
	public void loadPage(String key, int pageIndex) {
		// Turns refresh back on in case onError turned it off.
		listView.setPullRefreshEnable(true);
		Map<String, String> parameters = new HashMap<String, String>();
		parameters.put("pool", "post");
		parameters.put("search_key", key);
		parameters.put("page_index", String.valueOf(pageIndex));
		parameters.put("page_size", String.valueOf(minApiLevel));

		// When publicSearch is false, a user who is not logged in is sent to login with request
		// code 101 and no request is made. onActivityResult resumes the load after the login.
		if (!publicSearch) {
			if (!AccountManager.getInstance(this).isLoggedIn()) {
				progressView.hideView();
				NavUtils.startActivityForResultGuarded(this, XiumjLoginActivity.class, 101);
				return;
			}
			parameters.put("user_id", AccountManager.getInstance(this).getUserId());
		}

		switch (sortType) {
		case 0:
			parameters.put("order", "post_id");
			break;
		case 1:
			parameters.put("order", "like_num");
			break;
		default:
			break;
		}

		BaseRequest.create(this).setUrl("http://api.example/mapi/search").putParams(parameters).setMethod("post").setRequestCode(130001)
				.setListener(this).execute();
	}

	@Override
	public void onEvent(Object... eventArgs) {
		// Passes every hub event on to the adapter through the hub.
		EventHub.getInstance().dispatchEvent(adapter, eventArgs);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 101:
			// Retries at the current pageIndex only if the login succeeded; otherwise the list is
			// left as it was.
			if (AccountManager.getInstance(this).isLoggedIn()) {
				progressView.showLoading();
				loadPage(getSearchKeyword(), pageIndex);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Closes the filter panel first so that only one panel is open, then toggles the order panel
	 * and highlights the order tab.
	 */
	public void onFilterClick1(View v) {
		if (filterParamView.isShowing()) {
			filterParamView.hide();
		}
		if (orderParamView.isShowing()) {
			orderParamView.hide();
		} else {
			orderParamView.show();
		}
		updateOrderSelection(0);
	}

	/**
	 * Mirror of onFilterClick1: closes the order panel, toggles the filter panel and highlights
	 * the filter tab.
	 */
	public void onFilterClick2(View v) {
		if (orderParamView.isShowing()) {
			orderParamView.hide();
		}
		if (filterParamView.isShowing()) {
			filterParamView.hide();
		} else {
			filterParamView.show();
		}
		updateOrderSelection(1);
	}

	public void updateOrderSelection(int selectIndex) {
		orderArrow.setSelected(selectIndex == 0 ? true : false);
		filterArrow.setSelected(selectIndex == 1 ? true : false);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.post_result_back_layout:
			// Hides the search overlay and the keyboard without changing the query.
			searchPanel.setVisibility(View.INVISIBLE);
			inputMethodManager.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
			break;
		case R.id.search_title:
			// A tap on the title first only closes an open panel; the search overlay opens only
			// when no panel is open.
			if (orderParamView.isShowing()) {
				orderParamView.hide();
				break;
			}
			if (filterParamView.isShowing()) {
				filterParamView.hide();
				break;
			}
			searchPanel.setVisibility(View.VISIBLE);
			searchEdit.requestFocus();
			CharSequence text = searchEdit.getText();
			// Puts the cursor at the end of the current text when that text is editable.
			if (text instanceof Spannable) {
				Spannable spanText = (Spannable) text;
				Selection.setSelection(spanText, text.length());
			}
			inputMethodManager.showSoftInput(searchEdit, InputMethodManager.SHOW_FORCED);
			searchHotAndHistoryView.loadHotWords();
			searchHotAndHistoryView.startLoading(this);
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes, in this order, the order panel, the filter panel and then the search
		// overlay, one per press, before the default handling runs.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if (orderParamView.isShowing()) {
				orderParamView.hide();
				return true;
			}
			if (filterParamView.isShowing()) {
				filterParamView.hide();
				return true;
			}
			if (searchPanel.getVisibility() == View.VISIBLE) {
				searchPanel.setVisibility(View.INVISIBLE);
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onBackPressed() {
		// While the title view is visible, Back hides it instead of finishing the activity.
		if (titleView46.getVisibility() == View.VISIBLE) {
			titleView46.hide();
			return;
		}
		super.onBackPressed();
	}
}
