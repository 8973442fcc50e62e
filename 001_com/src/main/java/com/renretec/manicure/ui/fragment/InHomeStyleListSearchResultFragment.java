/*
 * Shows goods search results for a keyword from the home screen as a paged waterfall list, with
 * sort tabs, a bottom filter dialog and a search bar that lives in the hosting activity's title
 * bar. onCreateView reads the city, coordinates, service day and time and keyword, and wires the
 * list; onActivityCreated then hooks up the search bar. Sort changes, filter choices and
 * pull-to-refresh all go through refreshList, which resets the page and advances requestGeneration
 * before requestGoodsList posts the query. Only responses from the current generation reach
 * onSuccess/onError, which hand the body to handleSearchResult to replace or append items and
 * advance pageIndex.
 */
package com.renretec.manicure.ui.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renretec.manicure.R;
import com.renretec.manicure.location.LocationPrefs;
import com.renretec.manicure.entity.ActiveEntity;
import com.renretec.manicure.entity.DoManicureListEntity;
import com.renretec.manicure.entity.DoManicureListInfo;
import com.renretec.manicure.extendviews.waterfall.WaterfallAdapterView;
import com.renretec.manicure.extendviews.waterfall.WaterfallItemClickListener;
import com.renretec.manicure.extendviews.waterfall.WaterfallListener;
import com.renretec.manicure.extendviews.waterfall.WaterfallListView;
import com.renretec.manicure.net.BaseRequest;
import com.renretec.manicure.net.ErrorHandler;
import com.renretec.manicure.net.ResultListener;
import com.renretec.manicure.storage.RefreshTimePrefs;
import com.renretec.manicure.ui.BaseFragment;
import com.renretec.manicure.ui.activity.ShopWorkDetailActivity;
import com.renretec.manicure.ui.activity.StyleListActivity;
import com.renretec.manicure.ui.adapter.DoManicureListAdapter2;
import com.renretec.manicure.ui.view.ActionCallback;
import com.renretec.manicure.ui.view.ActiveSelectedListener;
import com.renretec.manicure.ui.view.CustomSearchHotAndHistoryView;
import com.renretec.manicure.ui.view.FillterWithTypeSelectView;
import com.renretec.manicure.ui.view.RefreshProgressView;
import com.renretec.manicure.ui.view.RefreshWaterfallListViewContainer;
import com.renretec.manicure.ui.view.TabLayoutView;
import com.renretec.manicure.ui.view.TabTitleListener;
import com.renretec.manicure.util.CountryManager;
import com.renretec.manicure.util.Logger;
import com.renretec.manicure.util.ScreenUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页入口，搜索结果页
 */
public class InHomeStyleListSearchResultFragment extends BaseFragment
        implements View.OnClickListener, ResultListener, WaterfallListener, WaterfallItemClickListener,
        ActiveSelectedListener, ActionCallback, TabTitleListener {

    private static final String TAG = InHomeStyleListSearchResultFragment.class.getSimpleName();

    private RefreshWaterfallListViewContainer refreshContainer;

    private WaterfallListView listView;

    private RefreshProgressView refreshProgress;

    private Activity activity;

    private View rootView;

    private DoManicureListAdapter2 adapter;

    private FillterWithTypeSelectView filterView;
    AlertDialog filterDialog;

    private String cityId;
    /**
     * Index of the next page to request; reset to 0 by refreshList and advanced only after a page
     * with items arrives.
     */
    private int pageIndex = 0;
    /**
     * Tag filter as produced by StyleListActivity.toJsonArray; an empty string means no goods_tags
     * parameter is sent.
     */
    private String goodsTags = "";
    private double longitude;
    private double latitude;
    private String serviceDay;
    private String serviceTime;
    private String searchKeyword;

    private View filterButton, searchTextButton, clearSearchButton;
    TextView searchTextView;

    // 上面tab布局
    private TabLayoutView tabLayout;

    /**
     * Current sort: 10 recommended, 11 sales, 12 distance, 13 price ascending, 14 price
     * descending, as mapped in applySortParams.
     */
    private int sortType = 10;

    /**-1表示还没有按价格排序，13表示升序，14表示降序*/
    public int priceSortState = -1;

    View searchPanel;
    EditText searchEditText;
    InputMethodManager inputMethodManager;
    CustomSearchHotAndHistoryView searchHistoryView;
    private InHomeStyleSearchResultHistoryClickListener historyListener = new InHomeStyleSearchResultHistoryClickListener(this);
    /**
     * Cleared by the first requestGoodsList call, so onInit starts a load only if nothing has been
     * requested yet.
     */
    private boolean needLoad = true;
    /**
     * Advanced by refreshList; responses to requests made under an earlier value are ignored.
     */
    private int requestGeneration = 0;

    @Override
    public void onError(int status, int requestCode, String result) {
        Logger.info(TAG, "status:" + status + ", requestCode:" + requestCode + ", result:" + result);
        // Only 20030 and 20038 are handled; the list query uses 20038, and any other code is just
        // logged.
        switch (requestCode) {
            case 20030:
            case 20038:
                listView.finishRefresh();
                refreshProgress.hideView();
                // The empty view appears only when no items are shown, so a failed refresh over an
                // existing list keeps that list visible.
                if (adapter != null && adapter.getCount() == 0) {
                    refreshContainer.showEmptyView();
                }
                break;
        }
    }

    @Override
    public void onSuccess(int status, int requestCode, String result, String url, Object data) {
        Logger.info(TAG, "status:" + status + ", requestCode:" + requestCode + ", result:" + result);
        listView.finishRefresh();
        refreshProgress.hideView();
        handleSearchResult(result);
    }

    @Override
    public void onItemClick(WaterfallAdapterView<?> adapterView, View view, int position, long id) {
        // The adapter item is one below the clicked position: position 3 opens item 2, and
        // position 0 or a position past the last item does nothing.
        if (activity != null && position - 1 >= 0 && position - 1 < adapter.getItems().size()) {
            Bundle bundle;
            DoManicureListInfo info = adapter.getItems().get(position - 1);
            bundle = new Bundle();
            if (info.mShopGoods != null) {
                bundle.putSerializable("bundle_goodsinfo", info.mShopGoods);
                bundle.putString("bundle_goods_id", String.valueOf(info.mShopGoods.id));
            }
            if (info.mStoreInfo != null) {
                bundle.putSerializable("bundle_storeinfo", info.mStoreInfo);
                bundle.putString("bundle_store_id", String.valueOf(info.mStoreInfo.id));
            }
            bundle.putInt("order_type", 2);
            // The extras are added to a copy of the hosting activity's intent, so its earlier
            // extras, such as the coordinates and keyword, also reach the detail screen.
            Intent intent = new Intent(activity.getIntent());
            intent.putExtras(bundle);
            intent.setClass(activity, ShopWorkDetailActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void onSelected(String typeKey, String typeValue, List<ActiveEntity.Active> activeList, int which) {
        if (filterDialog != null && filterDialog.isShowing()) {
            filterDialog.dismiss();
        }
        // Spaces become commas before conversion, so a key of "a b" is handed on as "a,b"; an
        // empty result clears the tag filter.
        String filterString = typeKey.replace(" ", ",").trim();
        if (!TextUtils.isEmpty(filterString)) {
            this.goodsTags = StyleListActivity.toJsonArray(filterString);
        } else {
            this.goodsTags = "";
        }
        // Passing true clears the shown items and shows the loading view while page 0 of the
        // filtered query loads.
        refreshList(true);
    }

    @Override
    public void onAction() {
        // Passing false keeps the current items on screen until page 0 of the new response
        // replaces them.
        refreshList(false);
    }

    @Override
    public void onRefresh() {
        refreshList(false);
    }

    @Override
    public void onLoadMore() {
        // Requests the page at pageIndex, which handleSearchResult has already advanced past the
        // pages shown.
        requestGoodsList();
    }

    @Override
    public void onPullStart() {
        listView.setHeaderText(RefreshTimePrefs.getRefreshTimeText(activity, TAG), true);
    }

    @Override
    public void onTitleChanged(String title) {
        // Titles are matched by position in sort_type_store: entries 0, 1 and 2 set sorts 10, 11
        // and 12, and entry 3 is price. A title matching none leaves sortType as it was but still
        // reloads.
        String[] tabTitles = getResources().getStringArray(R.array.sort_type_store);
        if (tabTitles[0].equals(title)) {
            sortType = 10;
        } else if (tabTitles[1].equals(title)) {
            sortType = 11;
        } else if (tabTitles[2].equals(title)) {
            sortType = 12;
        } else if (tabTitles[3].equals(title)) {
            // Coming to price from another sort reuses the last price direction, starting with
            // ascending the first time. Example: price → 13, price again → 14, sales → 11, price →
            // 14.
            if (sortType != 13 && sortType != 14) {
                // 第一次点击价格时默认升序
                if (priceSortState == -1) {
                    tabLayout.setPriceSortDrawable(R.drawable.ic_price_asc);
                    priceSortState = 13;
                }
                sortType = priceSortState;
            } else {
                // 再次点击价格时切换升降序
                int sortDrawable = priceSortState == 13 ? R.drawable.ic_price_des : R.drawable.ic_price_asc;
                tabLayout.setPriceSortDrawable(sortDrawable);
                // Toggles between 13 and 14, and the icon chosen above matches the new direction.
                priceSortState = priceSortState == 13 ? 14 : 13;
                sortType = priceSortState;
            }
        }
        Logger.info("devtest", "---" + title);
        refreshList(true);
    }

    @Override
    public void onScrollBack() {
    }

    @Override
    public void onInit() {
        if (needLoad) {
            requestGoodsList();
        }
    }

    private void handleSearchResult(String result) {
        DoManicureListEntity entity = new DoManicureListEntity(result);
        // Items are read only when handleErrorCode returns true for the response's code and
        // message; otherwise the failure branch at the end runs.
        if (ErrorHandler.handleErrorCode(activity, entity.code, entity.message)) {
            if (entity.infoList == null || entity.infoList.size() == 0) {
                // An empty first page resets the adapter and shows the empty icon; an empty later
                // page just stops further load-more.
                if (pageIndex == 0) {
                    listView.setAdapter(adapter);
                    adapter.getItems().clear();
                    adapter.notifyDataSetChanged();
                    if (adapter.getItems().size() == 0) {
                        refreshContainer.showMessageWithIcon("", R.drawable.ic_cat_empty);
                    }
                } else {
                    listView.setPullLoadEnable(false);
                }
            } else {
                // A page shorter than the page size of 20 is treated as the last one. Example: 45
                // results arrive as 20, 20 and 5, and after the third page pageIndex is 3 and
                // load-more is off.
                if (entity.infoList.size() < 20) {
                    listView.setPullLoadEnable(false);
                } else {
                    listView.setPullLoadEnable(true);
                }
                // Page 0 replaces the items and records the refresh time shown later in the pull
                // header; later pages append.
                if (pageIndex == 0) {
                    refreshProgress.hideView();
                    RefreshTimePrefs.markRefreshed(activity, TAG);
                    adapter.setItems(entity.infoList);
                } else {
                    adapter.appendItems(entity.infoList);
                }
                // Advanced only when items arrived, so a retried load-more asks for the same page
                // again.
                pageIndex++;
            }
        } else {
            if (pageIndex == 0) {
                refreshContainer.showEmptyView();
            } else {
                listView.stopLoadMore();
            }
        }
    }


    /**
     * Adds the server's order string for sortType. Sorts 10 and 12 rewrite the coordinates already
     * put in by requestGoodsList, sort 12 sends no order key, and an unknown value adds nothing.
     */
    private void applySortParams(Map<String, String> params) {
        switch (sortType) {
            case 10:
                params.put("order", "recommend*desc");
                params.put("longitude", "" + longitude);
                params.put("latitude", "" + latitude);
                Logger.info("devtest", "推荐排序");
                break;
            case 11:
                params.put("order", "sales_num*desc");
                Logger.info("devtest", "销量");
                break;
            case 12:
                params.put("longitude", "" + longitude);
                params.put("latitude", "" + latitude);
                Logger.info("devtest", "距离");
                break;
            case 13:
                params.put("order", "discount_price*asc");
                Logger.info("devtest", "价格升序");
                break;
            case 14:
                params.put("order", "discount_price*desc");
                Logger.info("devtest", "价格降序");
                break;
            default:
                break;
        }
    }

    /**
     * Always restarts from page 0 and advances requestGeneration. Example: with a page-2 load-more
     * in flight under generation 3, a sort change moves to 4, so the late page-2 reply is dropped
     * instead of being appended to the new list.
     */
    void refreshList(boolean scrollTop) {
        if (scrollTop) {
            adapter.clearItems();
            listView.setPullLoadEnable(false);
            refreshProgress.showLoading();
        }
        pageIndex = 0;
        requestGeneration++;
        requestGoodsList();
    }

    private void showFilterDialog() {
        // The dialog is built once and then reused, so the filter view keeps its selection between
        // openings.
        if (null == filterDialog) {
            filterDialog = new AlertDialog.Builder(activity).create();
            // show() runs before the window is styled, so the layout set below replaces the
            // alert's own content instead of being replaced by it.
            filterDialog.show();
            final Window window = filterDialog.getWindow();
            final WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.BOTTOM;
            window.setAttributes(lp);
            window.setContentView(R.layout.dialog_filter_view);
            window.setWindowAnimations(R.style.FilterDialogBottomAnimation);
            filterDialog.setCanceledOnTouchOutside(true);
            // Height is the screen minus the status bar minus twice the offset: with 1920, 60 and
            // 100 pixels the container is 1660 pixels tall.
            int dialogHeight = ScreenUtils.getDisplayMetrics(activity).heightPixels - ScreenUtils.getStatusBarHeight(activity) - getResources().getDimensionPixelSize(R.dimen.filter_dialog_offset) * 2;
            LinearLayout viewContainer = (LinearLayout) window.findViewById(R.id.view_container);
            viewContainer.getLayoutParams().height = dialogHeight;
            viewContainer.setOnClickListener(new InHomeStyleSearchResultDismissListener(this));

            filterView = (FillterWithTypeSelectView) window.findViewById(R.id.filter_view);
            filterView.setOnFilterListener(this);
            filterView.hideHint();
        } else {
            filterDialog.show();
        }
    }

    private void initSearchViews() {
        // The search bar belongs to the activity's layout, not this fragment's, so it is looked up
        // from the activity; any missing view simply leaves its field null.
        View containerView = activity.findViewById(R.id.search_titlebar);
        if (containerView != null) {
            searchPanel = containerView.findViewById(R.id.search_panel);
            if (searchPanel != null) {
                searchPanel.setOnClickListener(this);
                View cancelView = searchPanel.findViewById(R.id.cancel);
                if (cancelView != null) {
                    cancelView.setOnClickListener(this);
                }
            }
            searchEditText = (EditText) containerView.findViewById(R.id.top_et_search);
            if (searchEditText != null) {
                // This runs from onActivityCreated, after onCreateView has read search_keyword
                // from the intent, so the box starts with that keyword.
                searchEditText.setText(searchKeyword);
                searchEditText.setHint(R.string.search_hint_kuanshi);
                searchEditText.setOnEditorActionListener(new InHomeStyleSearchResultEditorActionListener(this));
            }
            searchHistoryView = (CustomSearchHotAndHistoryView) containerView.findViewById(R.id.search_hot_and_history_panel);
            if (searchHistoryView != null) {
                searchHistoryView.setMsgType(0);
                searchHistoryView.setHotOnItemClickListener(historyListener);
                searchHistoryView.setHistoryOnItemClickListener(historyListener);
            }
        }
    }

    /**
     * 清空搜索条件
     */
    final void clearSearchTags() {
        // Only resets the filter state; the list is not reloaded until refreshList is called.
        goodsTags = "";
        if (filterView != null) {
            filterView.resetFilter();
        }
    }

    @Override
    public String getPageName() {
        return this.getClass().getSimpleName();
    }

    public void requestGoodsList() {
        needLoad = false;
        Map<String, String> params = new HashMap<String, String>();
        // The city id read in onCreateView is turned into the server's geoID through
        // CountryManager.
        params.put("geoID", CountryManager.getInstance().getCityKeyCode(cityId));
        params.put("service_day", serviceDay);
        params.put("service_time", serviceTime);
        params.put("longitude", "" + longitude);
        params.put("latitude", "" + latitude);
        params.put("page_index", String.valueOf(pageIndex));
        params.put("page_size", "20");
        // Text typed in the search box takes precedence; when it is empty, the keyword from the
        // intent is sent instead.
        String keyword = "";
        if (searchEditText != null) {
            keyword = searchEditText.getEditableText().toString();
        }
        if (!TextUtils.isEmpty(keyword)) {
            params.put("search_content", keyword);
        } else {
            params.put("search_content", searchKeyword);
        }

        if (!TextUtils.isEmpty(goodsTags)) {
            params.put("goods_tags", goodsTags);
        }

        applySortParams(params);

        Logger.logMap(params);

        // The generation is captured at send time; each callback compares it with the current
        // value and forwards only if no refreshList has run since.
        final int generation = requestGeneration;
        BaseRequest.create(activity)
                .setUrl("https://mapp.shop.example/mapi/search_home_goods")
                .putParams(params)
                .setMethod("post")
                .setRequestCode(20038)
                .setListener(new ResultListener() {
                    @Override
                    public void onError(int status, int requestCode, String result) {
                        if (generation == requestGeneration) {
                            InHomeStyleListSearchResultFragment.this.onError(status, requestCode, result);
                        }
                    }

                    @Override
                    public void onSuccess(int status, int requestCode, String result, String url, Object data) {
                        if (generation == requestGeneration) {
                            InHomeStyleListSearchResultFragment.this.onSuccess(status, requestCode, result, url, data);
                        }
                    }
                })
                .execute();
    }

    public void showSearchBar() {
        if (searchPanel != null) {
            searchPanel.setVisibility(View.VISIBLE);
        }
        if (searchEditText != null) {
            // Focuses the box and places the cursor after the existing text before opening the
            // keyboard.
            searchEditText.requestFocus();
            final CharSequence text = searchEditText.getText();
            if (text instanceof Spannable) {
                Spannable spanText = (Spannable) text;
                Selection.setSelection(spanText, text.length());
            }
            if (inputMethodManager != null) {
                inputMethodManager.showSoftInput(searchEditText, InputMethodManager.SHOW_FORCED);
            }
        }
        // The hot-word and history panel reloads each time the bar is shown.
        if (searchHistoryView != null) {
            searchHistoryView.loadHotWords();
            if (activity != null) {
                searchHistoryView.startLoading(activity);
            }
        }
    }

    public void hideSearchBar() {
        if (searchPanel != null) {
            // INVISIBLE hides the panel but keeps its space in the layout.
            searchPanel.setVisibility(View.INVISIBLE);
        }
        if (inputMethodManager != null && searchEditText != null) {
            inputMethodManager.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
        }
    }

    public boolean isSearchBarShowing() {
        return searchPanel.getVisibility() == View.VISIBLE;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initSearchViews();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.filter_button:
            showFilterDialog();
            break;
        case R.id.keyword_text_button:
            // Copies the keyword shown in the fragment into the search box when there is one, then
            // opens the bar for editing.
            String keyword = null;
            if (searchTextView != null) {
                keyword = searchTextView.getText().toString();
            }
            if (!TextUtils.isEmpty(keyword) && searchEditText != null) {
                searchEditText.setText(keyword);
            }
            showSearchBar();
            break;
        case R.id.keyword_clear_button:
            // Empties the search box and opens the bar; the current results stay until a new
            // search is made.
            if (searchEditText != null) {
                searchEditText.setText("");
            }
            showSearchBar();
            break;
        case R.id.cancel:
            hideSearchBar();
            break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is not attached here; the fragment system adds it to the container.
        rootView = inflater.inflate(R.layout.fragment_in_home_style_list, container, false);

        activity = getActivity();
        if (activity != null) {
            inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // The selected city is preferred; the located city is used only when no selection is
            // stored.
            if (TextUtils.isEmpty(cityId)) {
                cityId = LocationPrefs.getInstance(activity).getSelectCity();
            }
            if (TextUtils.isEmpty(cityId)) {
                cityId = LocationPrefs.getInstance(activity).getCity();
            }
            // Bundle.getDouble returns 0.0 for a missing key, so coordinates default to 0 when the
            // intent lacks them.
            Bundle bundle = activity.getIntent().getExtras();
            if (bundle != null) {
                longitude = bundle.getDouble("longitude");
                latitude = bundle.getDouble("latitude");
                serviceDay = bundle.getString("serverday");
                serviceTime = bundle.getString("servertime");
                searchKeyword = bundle.getString("search_keyword");
            }

            filterButton = rootView.findViewById(R.id.filter_button);
            // The filter button takes a quarter of the screen width: 270 pixels on a
            // 1080-pixel-wide screen.
            filterButton.getLayoutParams().width = ScreenUtils.getDisplayMetrics(activity).widthPixels / 4;
            filterButton.setOnClickListener(this);
            searchTextButton = rootView.findViewById(R.id.keyword_text_button);
            searchTextButton.setVisibility(View.VISIBLE);
            searchTextButton.setOnClickListener(this);

            searchTextView = (TextView) rootView.findViewById(R.id.keyword_text);
            if (!TextUtils.isEmpty(searchKeyword)) {
                searchTextView.setText(searchKeyword);
            }

            clearSearchButton = rootView.findViewById(R.id.keyword_clear_button);
            clearSearchButton.setOnClickListener(this);

            tabLayout = (TabLayoutView) rootView.findViewById(R.id.tab_layout);
            tabLayout.setOnTabChangeListener(this);
            // Tabs are filled from sort_type_home, while onTitleChanged matches titles against
            // sort_type_store.
            tabLayout.setData(getResources().getStringArray(R.array.sort_type_home));
            // 设置价格排序的图标
            tabLayout.setPriceSortDrawable(R.drawable.price_icon_normal);

            refreshContainer = (RefreshWaterfallListViewContainer) rootView.findViewById(R.id.refresh_container);
            refreshContainer.setMargins(0, -1, 0, -1);
            listView = refreshContainer.getListView();
            listView.setSelector(R.drawable.transparent);
            refreshProgress = refreshContainer.getRefreshProgressView();
            refreshProgress.setOnRefreshListener(this);
            listView.setWaterfallListViewListener(this);
            listView.setOnItemClickListener(this);
            listView.finishRefresh();
            // Load-more starts off and is turned on by handleSearchResult once a full page of 20
            // arrives.
            listView.setPullLoadEnable(false);

            adapter = new DoManicureListAdapter2(activity);
            adapter.setMode(2);
            listView.setAdapter(adapter);
        }
        return this.rootView;
    }
}
