/*
 * Shows a paged, pull-to-refresh waterfall list of manicure styles that the user can sort by tab,
 * narrow with a filter dialog, a business area panel and a keyword, and open for detail. The
 * intent extras read in onCreate fix the mode and the first keyword: orderType 2 selects the
 * home-service search, and any other value selects the shop goods search. Every sort, filter or
 * refresh change goes through reload, which resets pageIndex to 0 and calls loadHomeGoods or
 * loadGoodsList. Both of those build post parameters, add sort parameters through addSortParams
 * and record requestSortMode. onSuccess and onError drop list replies whose requestSortMode no
 * longer matches sortMode, and handleListResponse fills or extends the adapter and advances
 * pageIndex. A separate request with code 20040 fetches the business areas of the current city for
 * the area panel.
 */
package com.renretec.manicure.ui.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renretec.manicure.R;
import com.renretec.manicure.location.LocationPrefs;
import com.renretec.manicure.entity.ActiveEntity;
import com.renretec.manicure.entity.ActiveEntity.Active;
import com.renretec.manicure.entity.BusinessAreaEntity;
import com.renretec.manicure.entity.BusinessAreaEntity.BusinessArea;
import com.renretec.manicure.entity.DoManicureListEntity;
import com.renretec.manicure.entity.DoManicureListInfo;
import com.renretec.manicure.extendviews.waterfall.WaterfallAdapterView;
import com.renretec.manicure.extendviews.waterfall.WaterfallItemClickListener;
import com.renretec.manicure.extendviews.waterfall.WaterfallListener;
import com.renretec.manicure.extendviews.waterfall.WaterfallListView;
import com.renretec.manicure.net.ErrorHandler;
import com.renretec.manicure.net.BaseRequest;
import com.renretec.manicure.net.ResultListener;
import com.renretec.manicure.storage.RefreshTimePrefs;
import com.renretec.manicure.ui.BaseActivity;
import com.renretec.manicure.ui.adapter.DoManicureListAdapter2;
import com.renretec.manicure.ui.view.ActionCallback;
import com.renretec.manicure.ui.view.ActiveSelectedListener;
import com.renretec.manicure.ui.view.CustomSearchHotAndHistoryView;
import com.renretec.manicure.ui.view.FillterWithTypeSelectView;
import com.renretec.manicure.ui.view.RefreshProgressView;
import com.renretec.manicure.ui.view.RefreshWaterfallListViewContainer;
import com.renretec.manicure.ui.view.SearchDoubleListView;
import com.renretec.manicure.ui.view.TabLayoutView;
import com.renretec.manicure.ui.view.TabTitleListener;
import com.renretec.manicure.util.CountryManager;
import com.renretec.manicure.util.EventStats;
import com.renretec.manicure.util.Logger;
import com.renretec.manicure.util.ScreenUtils;
import com.renretec.manicure.util.StatsParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 款式列表，支持排序、筛选和搜索
 */
public class StyleListActivity extends BaseActivity implements View.OnClickListener, ResultListener,
        WaterfallListener, WaterfallItemClickListener, ActiveSelectedListener, ActionCallback,
        TabTitleListener {

    /**
     * Used as the key under which RefreshTimePrefs stores and reads the last refresh time of this
     * list.
     */
    public static final String TAG = StyleListActivity.class.getSimpleName();

    // 2 表示上门服务
    private static int orderType = -1;

    private TabLayoutView tabLayout;

    /**
     * Maps sortMode codes to request parameters: 10 recommend, 11 sales, 12 distance, 13 price
     * ascending, 14 price descending; any other value adds nothing. Distance mode sends only
     * coordinates and no order key. Because put replaces existing keys, in distance mode the
     * stored LocationPrefs coordinates overwrite the intent coordinates that loadHomeGoods added.
     */
    private void addSortParams(Map<String, String> params) {
        switch (sortMode) {
            case 10:
                // 推荐排序
                params.put("order", "recommend*desc");
                // Home-service requests already carry the coordinates passed in the intent, so
                // recommend mode adds the stored location only for shop searches.
                if (orderType != 2) {
                    params.put("longitude", LocationPrefs.getInstance(this).getLongitude());
                    params.put("latitude", LocationPrefs.getInstance(this).getLatitude());
                }
                Logger.info("zhangsan", "推荐排序");
                break;
            case 11:
                // 销量
                params.put("order", "sales_num*desc");
                Logger.info("zhangsan", "销量");
                break;
            case 12:
                // 距离
                params.put("longitude", LocationPrefs.getInstance(this).getLongitude());
                params.put("latitude", LocationPrefs.getInstance(this).getLatitude());
                Logger.info("zhangsan", "距离");
                break;
            case 13:
                // 价格升序
                params.put("order", "discount_price*asc");
                Logger.info("zhangsan", "价格升序");
                break;
            case 14:
                // 价格降序
                params.put("order", "discount_price*desc");
                Logger.info("zhangsan", "价格降序");
                break;
        }

    }

    /**
     * Last price direction chosen on the price tab: -1 before that tab is first used, then 13 for
     * ascending or 14 for descending. It is kept while other tabs are selected, so returning to
     * the price tab restores the same direction.
     */
    public int priceSort = -1;
    private ImageView backButton;
    private TextView filterButton;
    private TextView areaView;
    private RefreshWaterfallListViewContainer refreshContainer;
    private WaterfallListView listView;
    private RefreshProgressView progressView;
    private DoManicureListAdapter2 adapter;

    /**
     * Zero-based page to request next; reload sets it to 0, and it only advances after a
     * successful, non-empty page.
     */
    private int pageIndex = 0;
    /**
     * Current sort, one of the codes handled in addSortParams; it starts at 10, recommend.
     */
    private int sortMode = 10;
    private String city;
    private FillterWithTypeSelectView filterView;
    /**
     * Empty means no is_subscribe parameter is sent. setupTabs sets it to "1" when orderType is 1,
     * and onSelected replaces it from the filter in shop mode.
     */
    private String isSubscribe = "";
    /**
     * Starting search text from the intent; it prefills the search box and forms the base of
     * title.
     */
    String keyword = "";
    /**
     * Sent as the title parameter of the shop search: the keyword plus any filter line.
     */
    String title = "";
    private StyleListTagClickListener searchListener = new StyleListTagClickListener(this);
    private double longitude;
    private double latitude;
    private String serverDay;
    private String serverTime;
    /**
     * JSON array text built by toJsonArray and sent as goods_tags in home-service mode; empty
     * means no tag filter.
     */
    private String goodsTags = "";
    /**
     * Holds the sortMode in force when the last list request was sent. Replies are handled only
     * while it still equals sortMode, so a reply to a tab the user has left is ignored.
     */
    private int requestSortMode;

    /**
     * 选项变化的回调
     */
    @Override
    public void onSelected(String filteredLine, String isSubscribe, List<Active> selectedActives, int prestorDay) {
        Logger.info("zhangsan", keyword + "  --" + filteredLine + "  --" + isSubscribe);
        // The dialog is only dismissed, not discarded, so its selections remain for the next time
        // it is shown.
        if (filterDialog != null && filterDialog.isShowing()) {
            filterDialog.dismiss();
        }

        // Home-service mode filters only by tags and ignores the other arguments. For example, the
        // line "gel nude " becomes "gel,nude," here, and toJsonArray turns that into
        // ["gel","nude"].
        if (orderType == 2) {
            String tags = filteredLine.replace(" ", ",").trim();
            if (!TextUtils.isEmpty(tags)) {
                goodsTags = toJsonArray(tags);
            } else {
                goodsTags = "";
            }
        } else {
            // Shop mode keeps the chosen actives and adds the filter line to the title. With
            // keyword "red" and line "gel" the title is "red gel"; with an empty keyword it is
            // just "gel".
            this.activeList = selectedActives;

            if (!TextUtils.isEmpty(filteredLine)) {
                title = (keyword + " " + filteredLine).trim();
            } else {
                title = keyword;
            }
            this.isSubscribe = isSubscribe;
        }
        // Clears the list and starts again from page 0, showing the loading view.
        reload(true);
    }

    /**
     * 标签转json
     */
    public static String toJsonArray(String tagString) {
        tagString = tagString.substring(0, tagString.length() - 1);
        int count = 0;
        String jsonArrayText = "";
        if (tagString.contains(",")) {
            String[] tagList = tagString.split(",");
            StringBuilder jsonArray = new StringBuilder();
            // count follows the array index, so a comma goes between elements but not after the
            // last one.
            for (String tag : tagList) {
                tagList[count] = "\"" + tag + "\"";
                jsonArray.append(tagList[count]);
                count++;
                if (count != tagList.length) {
                    jsonArray.append(",");
                }
            }
            jsonArrayText = jsonArray.toString();
        } else {
            jsonArrayText = "\"" + tagString + "\"";
        }
        jsonArrayText = "[" + jsonArrayText + "]";
        return jsonArrayText;
    }

    /**
     * Starts the list over at page 0 and picks the request by orderType. With showProgress, the
     * current items are cleared, load-more is switched off until a full page arrives, and the
     * loading view is shown. Without it, as used by pull to refresh and onAction, the old items
     * stay until the first page replaces them.
     */
    void reload(boolean showProgress) {
        if (showProgress) {
            adapter.clearItems();
            listView.setPullLoadEnable(false);
            progressView.showLoading();
        }
        pageIndex = 0;
        if (orderType == 2) {
            loadHomeGoods();
        } else {
            loadGoodsList();
        }
    }

    @Override
    public void onRefresh() {
        reload(false);
    }

    /**
     * Actives picked in the filter; for each one, loadGoodsList sends its flag as a parameter set
     * to "1". Null until the first shop-mode filter choice.
     */
    private List<Active> activeList;

    /**
     * Parses one page and updates the list. pageIndex still holds the page that was requested, so
     * 0 means the first page. A failing code shows the empty view on the first page, or marks
     * load-more as failed on later pages.
     */
    private void handleListResponse(String data) {
        DoManicureListEntity entity = new DoManicureListEntity(data);
        if (entity != null && entity.infoList != null) {
            Logger.log("size: " + entity.infoList.size());
        }
        boolean isSuccess = ErrorHandler.handleErrorCode(this, entity.code, entity.message);
        if (!isSuccess) {
            if (pageIndex == 0) {
                refreshContainer.showEmptyView();
            } else {
                listView.onLoadMoreFailed();
            }
            return;
        }
        if (entity.infoList != null && entity.infoList.size() != 0) {
            // A page shorter than the requested 20 is treated as the last one, so pull-up loading
            // is turned off. A page of exactly 20 keeps it on, even if the next page then comes
            // back empty.
            if (entity.infoList.size() < 20) {
                listView.setPullLoadEnable(false);
            } else {
                listView.setPullLoadEnable(true);
            }
            // The first page replaces whatever is shown and records the refresh time that
            // onPullStart later displays; later pages are appended.
            if (pageIndex == 0) {
                progressView.hideView();
                RefreshTimePrefs.markRefreshed(this, TAG);
                adapter.setItems(entity.infoList);

            } else {
                adapter.appendItems(entity.infoList);
            }
            pageIndex++;
        } else {
            // An empty first page empties the adapter and shows the no-data icon without text; an
            // empty later page only ends paging.
            if (pageIndex == 0) {
                listView.setAdapter(adapter);
                adapter.getItems().clear();
                adapter.notifyDataSetChanged();
                if (adapter.getItems().size() == 0) {
                    refreshContainer.showMessageWithIcon("", R.drawable.bg_no_network);
                }
            } else {
                listView.setPullLoadEnable(false);
            }
        }
    }

    /**
     * Handles only failures of the two list requests, 20030 for the shop search and 20038 for the
     * home search, and only while they still match the current sort. Failures of the business-area
     * request and stale replies are ignored. The empty view appears only when nothing is shown, so
     * a failed refresh keeps the old items.
     */
    @Override
    public void onError(int errorCode, int requestCode, String errorMsg) {
        if (requestSortMode == sortMode) {
            Logger.log("responseFail");
            switch (requestCode) {
                case 20030:
                case 20038:
                    listView.finishRefresh();
                    progressView.hideView();
                    if (adapter != null && adapter.getCount() == 0) {
                        refreshContainer.showEmptyView();
                    }
                    break;
            }
        }
    }

    private BusinessAreaEntity businessAreaEntity;

    /**
     * Routes by request code: 20040 is the business-area list, and any other code is treated as a
     * list page, handled only if it belongs to the current sort.
     */
    @Override
    public void onSuccess(int errorCode, int requestCode, String responseJson, String requestJson,
            Object object) {
        Logger.log(responseJson);
        if (requestCode == 20040) {
            Logger.log(responseJson);
            businessAreaEntity = new BusinessAreaEntity(responseJson);
            // The panel is filled only while it has no items, so a later reply does not reset an
            // area the user already picked.
            if (businessAreaListView != null && businessAreaListView.hasItems() == false) {
                populateBusinessAreas();
                businessAreaListView.resetToDefault();
            }
        } else {
            if (requestSortMode == sortMode) {
                listView.finishRefresh();
                progressView.hideView();
                handleListResponse(responseJson);
            }
        }

    }

    /**
     * Requests the business areas of the current city; the reply arrives in onSuccess with code
     * 20040.
     */
    private void requestBusinessAreas() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("city", city);
        BaseRequest.create(this)
                .setUrl("http://api.shop.example/mapi/get_business_area_list")
                .setMethod("post").putParams(params)
                .setRequestCode(20040).setListener(this)
                .setResponseClass(ActiveEntity.class).execute();
    }

    /**
     * The first adapter item sits at position 1, so the index is shifted by one, and clicks
     * outside the item range are ignored. The goods and store of the item, with their ids and
     * orderType, are passed to the detail screen.
     */
    @Override
    public void onItemClick(WaterfallAdapterView<?> parent, View view, int position, long id) {
        if (position - 1 >= 0 && position - 1 < adapter.getItems().size()) {
            DoManicureListInfo info = adapter.getItems().get(position - 1);
            Bundle bundle = new Bundle();
            if (info.mShopGoods != null) {
                bundle.putSerializable("bundle_goodsinfo",
                        info.mShopGoods);
                bundle.putString("bundle_goods_id", String.valueOf(info.mShopGoods.id));
            }
            if (info.mStoreInfo != null) {
                bundle.putSerializable("bundle_storeinfo", info.mStoreInfo);
                bundle.putString("bundle_store_id", String.valueOf(info.mStoreInfo.id));
            }
            bundle.putInt("order_type", orderType);
            // Reuses this activity's own intent so its other extras are carried along. The store
            // extras are removed first, so a store from the incoming intent is not passed on when
            // the clicked item has none.
            Intent intent = getIntent();
            intent.removeExtra("bundle_storeinfo");
            intent.removeExtra("bundle_store_id");
            intent.putExtras(bundle);
            intent.setClass(this, ShopWorkDetailActivity.class);
            startActivity(intent);
            EventStats.recordEventWithParams(this, "v2_inStore_style_item_click",
                    StatsParams.buildStatsParams(this));
        }

    }

    /**
     * Requests the page at pageIndex without resetting it, so the results are appended.
     */
    @Override
    public void onLoadMore() {
        if (orderType == 2) {
            loadHomeGoods();
        } else {
            loadGoodsList();
        }
    }

    /**
     * Shows, in the pull header, the time recorded by the last successful first-page load.
     */
    @Override
    public void onPullStart() {
        String refreshTime = RefreshTimePrefs.getRefreshTimeText(this, TAG);
        listView.setHeaderText(refreshTime, true);
    }

    SearchDoubleListView businessAreaListView;

    /**
     * Looks up and wires the views. It must run after orderType and keyword are read, because it
     * passes orderType to the adapter and prefills the keyword. Load-more stays off until
     * handleListResponse receives a full page.
     */
    @Override
    protected void initViews() {
        backButton = (ImageView) findViewById(R.id.btn_back);
        backButton.setOnClickListener(this);

        filterButton = (TextView) findViewById(R.id.filter);
        areaView = (TextView) findViewById(R.id.title);
        areaView.setOnClickListener(this);
        tabLayout = (TabLayoutView) findViewById(R.id.view_tab_layout);
        tabLayout.setOnTabChangeListener(this);

        refreshContainer = (RefreshWaterfallListViewContainer) findViewById(R.id.waterfall_list_view_container);
        refreshContainer.setMargins(0, -1, 0, -1);
        listView = refreshContainer.getListView();
        listView.setSelector(R.drawable.selector_card);
        progressView = refreshContainer.getRefreshProgressView();
        progressView.setOnRefreshListener(this);
        listView.setWaterfallListViewListener(this);
        listView.setOnItemClickListener(this);
        listView.finishRefresh();
        adapter = new DoManicureListAdapter2(this);
        adapter.setMode(orderType);
        listView.setAdapter(adapter);
        listView.setPullLoadEnable(false);

        filterButton.setOnClickListener(this);
        businessAreaListView = (SearchDoubleListView) findViewById(R.id.list_business_area);
        businessAreaListView.setTextView(areaView);
        businessAreaListView.setTabLayout(tabLayout, tabLayout.getCurPosition());
        searchEditText = (EditText) findViewById(R.id.edittext_search_content);
        findViewById(R.id.btn_cancel).setOnClickListener(this);
        searchPanel = findViewById(R.id.view_search_panel);
        searchPanel.setOnClickListener(this);
        searchEditText = (EditText) findViewById(R.id.edittext_search_content);
        keywordView = (TextView) findViewById(R.id.tv_keyword_display);
        // A keyword from the intent is shown in both the display view and the edit box;
        // loadHomeGoods later reads the display view's text.
        if (!TextUtils.isEmpty(keyword)) {
            keywordView.setText(keyword);
            searchEditText.setText(keyword);
        }
        searchEditText.setHint(R.string.search_hint_dianhu);
        searchEditText.setOnEditorActionListener(new StyleListSearchListener(this));
        searchHotHistoryView = (CustomSearchHotAndHistoryView) findViewById(R.id.view_extend_search_panel);
        searchHotHistoryView.setMsgType(0);
        searchHotHistoryView.setHotOnItemClickListener(searchListener);
        searchHotHistoryView.setHistoryOnItemClickListener(searchListener);
        searchEntry = findViewById(R.id.title_layout_middle);
        searchEntry.setOnClickListener(this);
    }

    @Override
    public String getPageName() {
        return StyleListActivity.class.getSimpleName();
    }

    /**
     * Chooses the tab titles by orderType. Home service uses its own titles and hides the area
     * selector. orderType 1 also sets isSubscribe to "1", so shop searches send is_subscribe=1
     * until the filter changes it. It uses tabLayout and areaView, so it must come after
     * initViews.
     */
    public void setupTabs() {
        switch (orderType) {
            case 2:
                tabLayout.setData(getResources().getStringArray(R.array.do_manicure_title_home));
                tabLayout.setPriceSortDrawable(R.drawable.price_sort_origin);
                areaView.setVisibility(View.GONE);
                areaView.setVisibility(View.GONE);
                break;
            case 1:

                isSubscribe = "1";
                tabLayout.setData(getResources().getStringArray(R.array.do_manicure_title));
                tabLayout.setPriceSortDrawable(R.drawable.price_sort_origin);
                break;
            default:
                tabLayout.setData(getResources().getStringArray(R.array.do_manicure_title));
                tabLayout.setPriceSortDrawable(R.drawable.price_sort_origin);
                break;
        }
    }

    @Override
    public void onTitleChanged(String newTitle) {
        if (businessAreaListView != null && businessAreaListView.isPanelVisible()) {
            businessAreaListView.hide();
        }

        String[] titles = getResources().getStringArray(R.array.do_manicure_title);
        if (titles[0].equals(newTitle)) {
            sortMode = 10;
        } else if (titles[1].equals(newTitle)) {
            sortMode = 11;
        } else if (titles[2].equals(newTitle)) {
            sortMode = 12;
        } else if (titles[3].equals(newTitle)) {

            // 已按价格排序时切换升序/降序
            if (sortMode == 13
                    || sortMode == 14) {
                // Tapping price again reverses the direction: from 13 it shows the descending icon
                // and becomes 14, and from 14 it shows the ascending icon and becomes 13.
                int res = R.drawable.ic_price_asc;
                if (priceSort == 13) {
                    res = R.drawable.price_sort_desc;

                }
                tabLayout.setPriceSortDrawable(res);
                priceSort = priceSort == 13 ? 14
                        : 13;

                sortMode = priceSort;
            } else {
                // Coming to price from another tab reuses the last direction; the very first time,
                // it starts ascending at 13.
                if (priceSort == -1) {
                    tabLayout.setPriceSortDrawable(R.drawable.ic_price_asc);
                    priceSort = 13;
                }
                sortMode = priceSort;
            }
        }
        Logger.info("zhangsan", "---" + newTitle);
        reload(true);
    }

    @Override
    public void onScrollBack() {

    }

    EditText searchEditText;
    View searchPanel;
    CustomSearchHotAndHistoryView searchHotHistoryView;
    TextView keywordView;
    private View searchEntry;

    /**
     * Refreshes without clearing the list.
     */
    @Override
    public void onAction() {
        reload(false);
    }

    /**
     * Back closes overlays in order: first the search panel, together with the area panel if it is
     * open, then the area panel alone, and only then the screen itself.
     */
    @Override
    public void onBackPressed() {
        if (searchPanel != null && searchPanel.getVisibility() == View.VISIBLE) {
            searchPanel.setVisibility(View.INVISIBLE);
            if (businessAreaListView != null && businessAreaListView.isPanelVisible()) {
                businessAreaListView.hide();
            }
        } else if (businessAreaListView != null && businessAreaListView.isPanelVisible()) {
            businessAreaListView.hide();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Built by showFilterDialog on first use and kept, so the filter view and its selections last
     * between openings.
     */
    AlertDialog filterDialog;

    /**
     * Set in onCreate; onClick needs it to show and hide the keyboard for the search panel.
     */
    InputMethodManager inputMethodManager;

    /**
     * Dispatches taps: the area label toggles the area panel, the filter button opens the dialog,
     * the search entry opens the search panel, cancel closes it, and back finishes the screen.
     */
    @Override
    public void onClick(View v) {
        if (v.equals(areaView)) {
            if (businessAreaListView.isPanelVisible()) {
                businessAreaListView.hide();
            } else {
                businessAreaListView.show();
            }
        } else if (v.equals(filterButton)) {
            showFilterDialog();
        } else if (v.equals(searchEntry)) {
            if (businessAreaListView != null && businessAreaListView.isPanelVisible()) {
                businessAreaListView.hide();
            }

            searchPanel.setVisibility(View.VISIBLE);
            searchEditText.requestFocus();
            // Places the cursor after any existing text, so typing continues the current keyword.
            CharSequence text = searchEditText.getText();
            if (text instanceof Spannable) {
                Spannable spanText = (Spannable) text;
                Selection.setSelection(spanText, text.length());
            }

            // Forces the keyboard open for the focused box, then loads hot words and search
            // history.
            inputMethodManager.showSoftInput(searchEditText, InputMethodManager.SHOW_FORCED);
            searchHotHistoryView.loadHotWords();
            searchHotHistoryView.startLoading(this);
        } else if (v.getId() == R.id.btn_cancel) {
            // Cancel hides the panel and keyboard without changing the current search.
            searchPanel.setVisibility(View.INVISIBLE);
            inputMethodManager.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
        } else if (v.equals(backButton)) {
            finish();
        }
    }

    /**
     * The order of steps matters. orderType and keyword come from the extras before initViews, and
     * the city is resolved before setupBusinessArea and the requests that use it. Tabs are set
     * before the first load, so isSubscribe is already in place. For orderType 2, the coordinates,
     * service day and service time are read here for loadHomeGoods.
     */
    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_domanicure_list);
        getWindow().setBackgroundDrawable(null);
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        Bundle bundle = getIntent().getExtras();
        orderType = bundle.getInt("order_type",
                -1);
        keyword = bundle.getString("bundle_keywords", "");
        title = keyword;
        if (orderType == 2) {
            longitude = bundle.getDouble("longitude");
            latitude = bundle.getDouble("latitude");
            serverDay = bundle.getString("serverday");
            serverTime = bundle.getString("servertime");
        }
        initViews();
        initCity();

        setupTabs();
        setupBusinessArea();
        Logger.info("zhangsan", orderType + "  HOME");
        if (orderType == 2) {
            loadHomeGoods();
        } else {
            loadGoodsList();
        }
        // The area list is requested after the first page; its reply fills the panel in onSuccess.
        requestBusinessAreas();
    }

    /**
     * Prefers the city the user selected and falls back to the located city; a city that is
     * already set is kept.
     */
    private void initCity() {
        if (TextUtils.isEmpty(city)) {
            city = LocationPrefs.getInstance(this).getSelectCity();
        }
        if (TextUtils.isEmpty(city)) {
            city = LocationPrefs.getInstance(this).getCity();
        }
    }

    /**
     * Business-area filter values sent by loadGoodsList; empty strings mean no filter.
     */
    String area = "";
    String business = "";

    /**
     * Clears the area, business and tag filters and resets the area panel and the filter view,
     * each only if it has been created. It does not reload.
     */
    final void resetFilters() {
        business = "";
        area = "";
        goodsTags = "";
        if (businessAreaListView != null) {
            businessAreaListView.resetToDefault();
        }
        if (filterView != null) {
            filterView.resetFilter();
        }
    }

    /**
     * 展示筛选菜单
     */
    private void showFilterDialog() {
        // Builds a bottom sheet on the first call and shows it; later calls only show the same
        // dialog again. The dialog is shown before its window is sized and given its content.
        if (filterDialog == null) {
            filterDialog = new AlertDialog.Builder(this).create();
            filterDialog.show();
            Window window = filterDialog.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;// 宽度
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;// 高度
            params.gravity = Gravity.BOTTOM;
            window.setAttributes(params);
            window.setContentView(R.layout.fragment_domanicure_filter);
            window.setWindowAnimations(R.style.DialogFilterAnimation);

            filterDialog.setCanceledOnTouchOutside(true);
            // The content fills the screen below the title bar. For example, a 1920 px screen with
            // a 72 px status bar and a 144 px title leaves 1704 px.
            int height = ScreenUtils.getDisplayMetrics(StyleListActivity.this).heightPixels
                    - ScreenUtils.getStatusBarHeight(StyleListActivity.this)
                    - getResources().getDimensionPixelSize(R.dimen.title_height);
            LinearLayout content = (LinearLayout) window.findViewById(R.id.layout_container);
            content.getLayoutParams().height = height;
            content.setOnClickListener(new StyleListDismissClickListener(this));

            filterView = (FillterWithTypeSelectView) window.findViewById(R.id.view_fillter);
            filterView.setOnFilterListener(this);
            // Actives are loaded only for shop searches; the hint is hidden when orderType is 1 or
            // 2.
            if (orderType != 2) {
                filterView.loadActives();
            }
            if (orderType > 0) {
                filterView.hideHint();
            }
        } else {
            filterDialog.show();
        }
    }

    /**
     * Hides the area panel and, when a city is known, labels the area view as the whole city and
     * attaches the item listener. In onCreate this runs before requestBusinessAreas, so
     * businessAreaEntity is still null, populateBusinessAreas does nothing, and the panel is
     * filled when the 20040 reply arrives.
     */
    private void setupBusinessArea() {
        businessAreaListView.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(city)) {
            areaView.setText(getString(R.string.all_city));
            populateBusinessAreas();
            businessAreaListView.resetToDefault();
            businessAreaListView.setOnItemClickLister(new StyleListFilterListener(this));
        }
    }

    /**
     * Builds the two-level area panel, with one group per BusinessArea named by its name and
     * holding its areaList. An empty reply gives a single whole-city group with one whole-city
     * item; a null entity leaves the panel unchanged.
     */
    private void populateBusinessAreas() {
        if (businessAreaEntity != null) {
            List<String> groupTitleList = new ArrayList<String>();
            List<List<String>> groupItemsList = new ArrayList<List<String>>();
            for (BusinessArea businessArea : businessAreaEntity.businessAreas) {
                groupTitleList.add(businessArea.name);
                groupItemsList.add(businessArea.areaList);
            }
            if (groupTitleList.size() == 0 && groupItemsList.size() == 0) {
                groupTitleList.add(getString(R.string.all_city));
                List<String> areaList = new ArrayList<String>();
                areaList.add(getString(R.string.all_city));
                groupItemsList.add(areaList);
            }
            businessAreaListView.setData(groupTitleList, groupItemsList);
        }
    }

    /**
     * Sends the shop search for page pageIndex with request code 20030, including only filters
     * that are set. The city loses its trailing city suffix, the area loses its trailing unit
     * character, and each selected active adds its flag key with "1". page_size 20 matches the
     * short-page check in handleListResponse.
     */
    public void loadGoodsList() {
        Map<String, String> params = new HashMap<String, String>();

        if (city != null) {
            params.put("city", stripSuffix(city));
        }

        String geoID = CountryManager.getInstance().getCityKeyCode(city);
        if (!TextUtils.isEmpty(geoID)) {
            params.put("geoID", geoID);
        }

        if (!TextUtils.isEmpty(area)) {
            params.put("area",
                    area.endsWith(getString(R.string.unit)) ? area.substring(0, area.length() - 1)
                            : area);
        }
        if (!TextUtils.isEmpty(business)) {
            params.put("business", business);
        }
        if (!TextUtils.isEmpty(title)) {
            params.put("title", title);
        }
        if (!TextUtils.isEmpty(isSubscribe)) {
            params.put("is_subscribe", isSubscribe);
        }

        if (activeList != null) {
            for (Active active : activeList) {
                params.put(active.flag, "1");
            }
        }

        params.put("page_index", String.valueOf(pageIndex));
        params.put("page_size", "20");
        addSortParams(params);
        // Recorded so that onSuccess and onError can tell whether this reply still matches the
        // selected tab.
        requestSortMode = sortMode;
        BaseRequest.create(this)
                .setUrl("http://api.shop.example/mapi/search_goods")
                .putParams(params).setMethod("post")
                .setRequestCode(20030).setListener(this).execute();
        Logger.log("http://api.shop.example/mapi/search_goods");
        Logger.logMap(params);
    }

    /**
     * Drops the last character of the city field when it ends with the R.string.city text;
     * otherwise it returns the argument.
     */
    private String stripSuffix(String city) {
        if (this.city.endsWith(getString(R.string.city))) {
            return this.city.substring(0, this.city.length() - 1);
        }
        return city;
    }

    /**
     * Sends the home-service search with request code 20038, using the service day, time and
     * coordinates from the intent, the current page, and the keyword and goods tags when they are
     * set. geoID, service_day and service_time are added without an emptiness check.
     */
    public void loadHomeGoods() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("geoID", CountryManager.getInstance().getCityKeyCode(city));
        params.put("service_day", serverDay);
        params.put("service_time", serverTime);
        params.put("longitude", "" + longitude);
        params.put("latitude", "" + latitude);

        params.put("page_index", String.valueOf(pageIndex));
        params.put("page_size", "20");
        // This local shadows the keyword field and reads the keyword currently shown in the
        // display view.
        String keyword = keywordView.getText().toString().trim();
        if (!TextUtils.isEmpty(keyword)) {
            params.put("search_content", keyword);
        }
        if (!TextUtils.isEmpty(goodsTags)) {
            params.put("goods_tags", goodsTags);
        }
        addSortParams(params);
        Logger.logMap(params);
        requestSortMode = sortMode;
        BaseRequest.create(this)
                .setUrl("http://api.shop.example/mapi/search_home_goods")
                .putParams(params).setMethod("post")
                .setRequestCode(20038).setListener(this).execute();
    }

}
