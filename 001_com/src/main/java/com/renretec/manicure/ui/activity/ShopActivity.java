/*
 * Shows a paged list of shops for one city, narrowed by a keyword search, a district and
 * business-area panel, a sort tab and a filter dialog. Each change to these inputs ends in
 * requestShopList, which folds the state held in fields into one post request. Its response
 * returns through onSuccess to handleShopResponse, which fills the adapter one page at a time.
 * Business areas for the current city are fetched separately and fed into the two-level district
 * panel. The first request also reads a cached response through onResult, so a list can appear
 * before the network answers.
 */
package com.renretec.manicure.ui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renretec.manicure.R;
import com.renretec.manicure.storage.RefreshTimePrefs;
import com.renretec.manicure.location.LocationPrefs;
import com.renretec.manicure.entity.ActiveEntity;
import com.renretec.manicure.entity.BusinessAreaEntity;
import com.renretec.manicure.entity.BusinessAreaEntity.BusinessArea;
import com.renretec.manicure.entity.ShopEntity;
import com.renretec.manicure.net.BaseRequest;
import com.renretec.manicure.net.ErrorHandler;
import com.renretec.manicure.net.ImageHelper;
import com.renretec.manicure.net.ResultCallback;
import com.renretec.manicure.net.ResultListener;
import com.renretec.manicure.net.UrlBuilder;
import com.renretec.manicure.ui.BaseActivity;
import com.renretec.manicure.ui.adapter.StoreAdapter2;
import com.renretec.manicure.ui.view.CustomSearchHotAndHistoryView;
import com.renretec.manicure.ui.view.CustomShopFilterView;
import com.renretec.manicure.ui.view.RefreshListView;
import com.renretec.manicure.ui.view.RefreshListViewContainer;
import com.renretec.manicure.ui.view.RefreshProgressView;
import com.renretec.manicure.ui.view.RefreshStateListener;
import com.renretec.manicure.ui.view.SearchDoubleListView;
import com.renretec.manicure.ui.view.TabLayoutView;
import com.renretec.manicure.ui.view.TabTitleListener;
import com.renretec.manicure.util.CountryManager;
import com.renretec.manicure.util.EventStats;
import com.renretec.manicure.util.Logger;
import com.renretec.manicure.util.NavUtils;
import com.renretec.manicure.util.NetworkUtil;
import com.renretec.manicure.util.ScreenUtils;
import com.renretec.manicure.util.StatsParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.renretec.manicure.ui.activity.ShopFilterType.FILTER_COUPONS;
import static com.renretec.manicure.ui.activity.ShopFilterType.FILTER_DISTANCE_NEARBLY;
import static com.renretec.manicure.ui.activity.ShopFilterType.FILTER_EARLIEST;
import static com.renretec.manicure.ui.activity.ShopFilterType.FILTER_NEWEST;
import static com.renretec.manicure.ui.activity.ShopFilterType.FILTER_ORDER_COUNT;
import static com.renretec.manicure.ui.activity.ShopFilterType.FILTER_RECOMMEND;
import static com.renretec.manicure.ui.activity.ShopFilterType.FILTER_RED;
import static com.renretec.manicure.ui.activity.ShopFilterType.FILTER_STAR_SHOP;
import static com.renretec.manicure.ui.activity.ShopFilterType.FILTER_SUBSCRIBE_TO_THE_DOOR;
import static com.renretec.manicure.ui.activity.ShopFilterType.FILTER_SUBSCRIBE_TO_THE_SHOP;

/**
 * 店铺列表
 */
public class ShopActivity extends BaseActivity implements
        View.OnClickListener, ResultCallback, ResultListener, RefreshStateListener, TabTitleListener {

    /**
     * Also the key under which RefreshTimePrefs records and reads the last refresh time for this
     * list.
     */
    private static final String logTag = ShopActivity.class.getSimpleName();

    private View filterTabContainer;// 点击打开筛选对话框
    private TabLayoutView tabLayout;

    private LinearLayout cityLayout;
    private TextView cityText;
    private TextView filterText;
    private RelativeLayout backLayout;

    // 缓存加载的Url
    private String requestUrl;
    // 服务器返回的店铺数据
    private ShopEntity shopEntity;

    // 定位信息
    private LocationPrefs locationProvider;
    /**
     * Set once from the location prefs; city can later change through the city list while this
     * keeps the first value.
     */
    private String originCity; // 原始的定位城市
    private String city; // 实际选定城市（选定城市或定位城市）
    private String longitude;
    private String latitude;

    /*--- 列表和分页 ---*/
    private RefreshListViewContainer refreshContainer;
    RefreshListView listView;
    RefreshProgressView progressView;
    StoreAdapter2 shopAdapter;
    /**
     * Zero-based index of the next page to request; it only advances after a page arrives with
     * stores, and is set back to 0 whenever the list is rebuilt.
     */
    int pageIndex;

    /*--- 顶部搜索 ---*/
    String searchKeyword = ""; // 进入此界面时是否带有搜索关键词
    private View filterButton;
    View searchPanel;
    TextView searchText;
    EditText searchEditText;
    InputMethodManager inputMethodManager;

    /**
     * One listener instance serves both the hot-word list and the history list of the search view.
     */
    private ShopSearchHistoryClickListener searchItemListener = new ShopSearchHistoryClickListener(this);

    /*--- 搜索历史和热词 ---*/
    CustomSearchHotAndHistoryView searchHistoryView;

    /*--- 区域筛选 ---*/
    SearchDoubleListView doubleListView;
    private BusinessAreaEntity businessAreaEntity; // 商圈数据
    /**
     * Both start empty, meaning no area restriction; requestShopList only sends them when
     * non-empty, and resetFilters empties them again.
     */
    String county = ""; // 选定的区县
    String businessArea = ""; // 选定的商圈

    /*--- 排序和条件筛选 ---*/
    private String selectedSort = "推荐"; // 默认为“推荐”
    private CustomShopFilterView filterView;
    /**
     * Built up for a first-page request: resetList and onTitleChanged clear it, requestShopList
     * appends the sort filter and the dialog's selections, and later pages reuse the same set.
     */
    ArrayList<ShopFilterType> filterTypes = new ArrayList<ShopFilterType>(); // 筛选条件
    /**
     * Created on first use by showFilterDialog and then reused, so its filter view keeps its
     * selections between openings.
     */
    AlertDialog filterDialog; // 条件筛选界面

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop);
        getWindow().setBackgroundDrawable(null);
        EventStats.recordEvent(this, "add_shoplist");
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        // 检查搜索参数
        searchKeyword = getIntent().getStringExtra("search_keyword");
        // This inherited field is sent as page_size, so each request asks for 12 shops.
        minApiLevel = 12;
        // 初始化定位信息
        locationProvider = LocationPrefs.getInstance(this);
        // Location is loaded before initViews, which shows the city and hands the coordinates to
        // the adapter, and before the first request, which needs the city.
        loadLocation();
        initViews();
        // pageIndex is still 0 here, so this first call applies the default sort and also reads
        // the cached list.
        requestShopList(pageIndex);

        requestBusinessAreas();

        EventStats.recordEventWithParams(this, "v2_in_shop_list", StatsParams.buildStatsParams(this));
    }

    /**
     * 提取定位信息
     */
    private void loadLocation() {
        // A city the user picked wins; the located city is only the fallback when none was picked.
        city = locationProvider.getSelectCity(); // 优先使用选定城市
        if (TextUtils.isEmpty(city)) {
            city = locationProvider.getCity();
        }
        originCity = city;
        longitude = locationProvider.getLongitude();
        latitude = locationProvider.getLatitude();
    }

    @Override
    protected void initViews() {
        filterTabContainer = findViewById(R.id.filter_tab_container);
        filterTabContainer.setOnClickListener(this);

        filterButton = findViewById(R.id.shop_filter_button);
        // 初始化“筛选”
        int width = ScreenUtils.getDisplayMetrics(this).widthPixels / 4;
        filterButton.getLayoutParams().width = width;

        // 顶部Tab切换
        tabLayout = (TabLayoutView) findViewById(R.id.filter_tab);
        tabLayout.setData(getResources().getStringArray(R.array.shop_tab));
        tabLayout.setOnTabChangeListener(this);

        cityLayout = (LinearLayout) findViewById(R.id.city_layout);
        cityLayout.setOnClickListener(this);

        cityText = (TextView) findViewById(R.id.city_text);
        cityText.setText(city);

        filterText = (TextView) findViewById(R.id.filter_text);

        // 取消搜索
        findViewById(R.id.search_cancel).setOnClickListener(this);

        // 搜索面板
        searchPanel = findViewById(R.id.shop_layout_search);
        searchPanel.setOnClickListener(this);

        // 输入搜索关键词
        searchEditText = (EditText) findViewById(R.id.shop_searchEdit);

        // “搜索”
        searchText = (TextView) findViewById(R.id.search_text);
        searchText.setOnClickListener(this);

        // Prefills both the search label and the edit box, so a keyword passed in is visible and
        // can be edited.
        if (!TextUtils.isEmpty(searchKeyword)) {
            searchText.setText(searchKeyword);
            searchEditText.setText(searchKeyword);
        }
        searchEditText.setHint(R.string.shop_search_hint);
        searchEditText.setOnEditorActionListener(new ShopSearchEditorActionListener(this));

        // 热词搜索结果页
        searchHistoryView = (CustomSearchHotAndHistoryView) findViewById(R.id.sv_hot_history);
        // Type 1 selects shop results for the hot-word and history lists.
        searchHistoryView.setMsgType(1); // 店铺
        searchHistoryView.setHotOnItemClickListener(searchItemListener);
        searchHistoryView.setHistoryOnItemClickListener(searchItemListener);

        refreshContainer = (RefreshListViewContainer) findViewById(R.id.shop_refresh_container);
        listView = refreshContainer.getListView();

        progressView = refreshContainer.getRefreshProgressView();
        refreshContainer.setListMargins(0, -1, 0, -1);

        // 开启上拉加载和下拉刷新
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);

        // 处理列表项点击事件
        listView.setOnItemClickListener(new ShopListItemClickListener(this));
        // The adapter gets the coordinates that loadLocation read.
        shopAdapter = new StoreAdapter2(this, longitude, latitude);
        listView.setRefreshListener(this);
        listView.setAdapter(shopAdapter);

        //不绘制头部和底部的分隔线
        Drawable divider = getResources().getDrawable(R.drawable.dividerColor);
        listView.setDivider(divider);
        listView.setHeaderDividersEnabled(false);
        listView.setFooterDividersEnabled(false);

        doubleListView = (SearchDoubleListView) findViewById(R.id.searchDoubleListView);
        doubleListView.setTextView(filterText);
        // Links the area panel to the filter label and to the sort tabs, passing the tab position
        // current at setup.
        doubleListView.setTabLayout(tabLayout, tabLayout.getCurPosition());

        backLayout = (RelativeLayout) findViewById(R.id.btn_back);
        backLayout.setOnClickListener(this);
    }

    @Override
    public String getPageName() {
        return ShopActivity.class.getSimpleName();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only a successful return from the city list started with request code 216 that
        // carries data.
        if (requestCode == 216 && resultCode == RESULT_OK && data != null) {
            String selected = data.getStringExtra("city");
            // Nothing reloads when the same city or no city comes back; otherwise filters are
            // cleared first so the first-page request made by resetList no longer carries the old
            // city's district and area, and then the new city's areas are fetched.
            if (!TextUtils.isEmpty(selected) && !selected.equals(city)) {
                city = selected;
                cityText.setText(city);
                resetFilters();
                resetList();
                requestBusinessAreas();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.city_layout:
                // Request code 216 opens the city list. onActivityResult reloads for the city
                // selected there.
                NavUtils.startActivityForResultGuarded(this, CityListActivity2.class, 216);
                break;
            case R.id.filter_tab_container:
                showFilterDialog();
                break;
            case R.id.search_text:
                // Opening the search panel closes the area panel first so it does not stay open
                // beneath.
                if (doubleListView.isPanelVisible()) {
                    doubleListView.hide();
                }
                searchPanel.setVisibility(View.VISIBLE);
                searchEditText.requestFocus();
                Editable etext = searchEditText.getText();
                // Puts the cursor after the existing text so typing continues a prefilled keyword.
                if (etext instanceof Spannable) {
                    Selection.setSelection((Spannable) etext, etext.length());
                }
                // Forces the keyboard up, then loads hot words and history into the panel.
                inputMethodManager.showSoftInput(searchEditText, InputMethodManager.SHOW_FORCED);
                searchHistoryView.loadHotWords();
                searchHistoryView.startLoading(this);
                break;
            case R.id.search_cancel:
                // Hides the panel and the keyboard together so the keyboard does not stay up over
                // the list.
                searchPanel.setVisibility(View.INVISIBLE);
                inputMethodManager.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
                break;
            case R.id.btn_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 显示或隐藏区域选择框
     */
    public void onFilterClick1(View v) {
        // Toggles the district panel; taking a View lets it serve as a click handler.
        if (doubleListView.isPanelVisible()) {
            doubleListView.hide();
        } else {
            doubleListView.show();// searchDoubleListView是区县和商圈的容器
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes an open area panel, then an open search panel, and only leaves the
        // screen when neither is showing; returning true consumes the key.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (doubleListView.isPanelVisible()) {
                doubleListView.hide();
                return true;
            } else if (searchPanel.getVisibility() == View.VISIBLE) {
                searchPanel.setVisibility(View.INVISIBLE);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 恢复定位信息
        longitude = locationProvider.getLongitude();
        latitude = locationProvider.getLatitude();
        if (searchPanel.getVisibility() == View.VISIBLE) {
            // The keyboard is reopened with a 200 ms delay when the search panel was left open.
            handler.postDelayed(new ShowKeyboardRunnable(this), 200);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Hides the keyboard of an open search panel when the screen stops.
        if (searchPanel.getVisibility() == View.VISIBLE) {
            inputMethodManager.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
        }
    }

    /**
     * 访问服务器获取店铺列表数据
     *
     * @param pageIndex 分页索引
     */
    void requestShopList(int pageIndex) {

        // 构造筛选条件
        String sortType = selectedSort; // 默认推荐
        // This tests the field, not the parameter; every caller passes the field, so the two
        // agree. Sort and dialog filters are added only for page 0, and later pages reuse what was
        // added then.
        if (this.pageIndex == 0) { // 获取第一页时添加排序和筛选条件
            // Example: the title 距离 adds FILTER_DISTANCE_NEARBLY, which later makes the request
            // carry latitude and longitude; a title matching none of these adds no sort filter.
            if (sortType.equals("距离")) {
                filterTypes.add(FILTER_DISTANCE_NEARBLY);
            } else if (sortType.equals("最新入驻")) { // 最新入驻
                filterTypes.add(FILTER_NEWEST);
            } else if (sortType.equals("最早入驻")) { // 最早入驻
                filterTypes.add(FILTER_EARLIEST);
            } else if (sortType.equals("推荐")) { // 推荐
                filterTypes.add(FILTER_RECOMMEND);
            } else if (sortType.equals("销量")) { // 订单量排序
                filterTypes.add(FILTER_ORDER_COUNT);
            }
            // Dialog selections join only once the dialog has been opened, since filterView is
            // created there.
            if (filterView != null && filterView.getFilterType().size() > 0) {
                filterTypes.addAll(filterView.getFilterType());
            }
        }

        Map<String, String> params = new HashMap<String, String>();

        String filterCity = city;
        // Any city name containing 香港 or 澳门 is sent as just that name.
        if (filterCity.contains("香港")) {
            filterCity = "香港";
        }
        if (filterCity.contains("澳门")) {
            filterCity = "澳门";
        }
        // 去掉城市名末尾的后缀
        if (filterCity.endsWith(getString(R.string.shi))) {
            filterCity = filterCity.substring(0, filterCity.length() - 1);
        }
        params.put("city", filterCity);

        // The geo code is looked up from the untrimmed city name and is left out when none is
        // found.
        String geoId = CountryManager.getInstance().getCityKeyCode(city);
        if (!TextUtils.isEmpty(geoId)) {
            params.put("geoID", geoId);
        }

        // 如果存在搜索关键词,需要构造搜索请求
        if (!TextUtils.isEmpty(searchKeyword)) {
            params.put("store_name", searchKeyword);
        }

        // page_index comes from the parameter, page_size from the inherited value set in onCreate.
        params.put("page_index", String.valueOf(pageIndex));
        params.put("page_size", String.valueOf(minApiLevel));
        if (!TextUtils.isEmpty(county)) {
            // The county loses its last character when it ends with the R.string.qu text, in the
            // same way as the city suffix.
            params.put("county", county.endsWith(getString(R.string.qu))
                    ? county.substring(0, county.length() - 1) : county);
        }
        if (!TextUtils.isEmpty(businessArea)) {
            params.put("business", businessArea);
        }
        // 根据筛选传送的字段的类型去设置字段的值
        if (filterTypes.contains(FILTER_DISTANCE_NEARBLY)) {
            if (!TextUtils.isEmpty(latitude)) {
                params.put("latitude", "" + Double.parseDouble(latitude) * 1E06);
            }
            if (!TextUtils.isEmpty(longitude)) {
                params.put("longitude", "" + Double.parseDouble(longitude) * 1E06);
            }
            Logger.debug(logTag, "latitude:" + latitude + ",longitude:" + longitude);
        }
        // If both entry-order filters are present, the later put leaves create_order at "1".
        if (filterTypes.contains(FILTER_EARLIEST)) {
            // 最早入驻
            params.put("create_order", "0");
        }
        if (filterTypes.contains(FILTER_NEWEST)) {
            // 最新入驻
            params.put("create_order", "1");
        }
        if (filterTypes.contains(FILTER_RECOMMEND)) {
            // 推荐排序
            params.put("recommend_order", "1");
        }
        if (filterTypes.contains(FILTER_ORDER_COUNT)) {
            // 订单量排序
            params.put("subscribe_order", "1");
        }
        // is_subscribe is 1 for shop visits only, 2 for home service only, 3 for both, and left
        // out when neither is selected.
        if (filterTypes.contains(FILTER_SUBSCRIBE_TO_THE_SHOP)
                && !filterTypes.contains(FILTER_SUBSCRIBE_TO_THE_DOOR)) {
            // 可到店预订
            params.put("is_subscribe", "1");
        } else if (filterTypes.contains(FILTER_SUBSCRIBE_TO_THE_DOOR)
                && !filterTypes.contains(FILTER_SUBSCRIBE_TO_THE_SHOP)) {
            // 可上门服务
            params.put("is_subscribe", "2");
        } else if (filterTypes.contains(FILTER_SUBSCRIBE_TO_THE_SHOP)
                && filterTypes.contains(FILTER_SUBSCRIBE_TO_THE_DOOR)) {
            // 可到店或上门
            params.put("is_subscribe", "3");
        }
        if (filterTypes.contains(FILTER_COUPONS)) {
            // 优惠券
            params.put("is_coupons", "1");
        }
        if (filterTypes.contains(FILTER_RED)) {
            // 红包
            params.put("is_red", "1");
        }
        if (filterTypes.contains(FILTER_STAR_SHOP)) {
            // 明星店铺
            params.put("star_ac", "1");
        }

        // requestUrl is filled only on the first call, so the cache is read once per activity
        // instance, keyed by the URL of that first request; the network request below runs every
        // time.
        if (TextUtils.isEmpty(requestUrl)) {
            // 根据参数合成一个Url
            requestUrl = UrlBuilder.buildUrl("http://mapp.nailshop.example/mapi/search_store", params);
            // 读取缓存
            ImageHelper.loadObject(this, requestUrl, 20010, ShopEntity.class, this);
        }
        // The cached result comes back through onResult and the network result through onSuccess,
        // both under request code 20010.
        BaseRequest.create(this).setUrl("http://mapp.nailshop.example/mapi/search_store")
                .putParams(params).setMethod("post").setRequestCode(20010)
                .setListener(this).execute();
    }

    /***
     * 处理店铺列表请求返回的数据
     */
    private void handleShopResponse(String result, String url) {
        // Stops the refresh indicator and progress view before parsing, whether or not the
        // response holds an error.
        listView.finishRefresh();
        progressView.hideView();
        shopEntity = new ShopEntity(result);
        // When the error handler returns false the list is kept, and only an empty adapter
        // switches to the empty-state tips.
        if (ErrorHandler.handleErrorCode(this, shopEntity.code, shopEntity.message)) {
            // Example: page 0 with no stores clears the list and shows the no-shop footer; page 2
            // with no stores means the last page has passed, so loading more is switched off;
            // pageIndex does not change in either case.
            if (shopEntity.storeList == null || shopEntity.storeList.size() == 0) { // 最后一页
                if (pageIndex == 0) { // 假如是第一次加载,应该提示用无商铺的信息
                    shopAdapter.clearItems();
                    refreshContainer.showFooterTips("", R.drawable.error_icon_no_shop_lgoin);
                } else {
                    listView.disableLoadMore(); // 服务器没有下一页了,不允许上拉刷新
                }
                return;
            }

            listView.setPullLoadEnable(true);

            if (pageIndex == 0) { // 首次加载
                // A first page of 7 stores or fewer turns loading more off; for example 5 stores
                // against a page size of 12 leaves nothing more to pull.
                if (shopEntity.storeList.size() <= 7) {
                    // 不超过7个店时不允许上拉加载
                    listView.setPullLoadEnable(false);
                }
                shopAdapter.setItems(shopEntity.storeList);
                // Only a first page that held stores updates the refresh time that
                // onRefreshFinished shows.
                RefreshTimePrefs.markRefreshed(this, logTag);
            } else { // append
                shopAdapter.appendItems(shopEntity.storeList);
            }
            // The index moves on only after stores were added, so the next pull-up asks for the
            // following page; the raw response is then cached under the response URL.
            pageIndex++;
            ImageHelper.save(this, url, result);
        } else {
            if (shopAdapter.getCount() == 0) { // 如果列表上没有缓存的数据,才要显示错误提示
                refreshContainer.showEmptyTips();
            } else {
                listView.resetLoadMore();
            }
        }
    }

    /**
     * 处理商圈列表数据
     */
    private void handleBusinessAreaResponse(String result) {
        // Keeps the parsed areas in a field for showBusinessAreas, and fills the panel at once
        // when it exists.
        businessAreaEntity = new BusinessAreaEntity(result);
        // 假如有选择框，就显示区域到选择框里
        if (doubleListView != null) {
            showBusinessAreas();
        }
    }

    /**
     * 显示区域列表到选择框
     */
    private void showBusinessAreas() {
        if (businessAreaEntity != null) {
            List<String> countys = new ArrayList<>();
            List<List<String>> businessAreas = new ArrayList<>();

            // Districts and their area lists are added in pairs, so index i of both lists belongs
            // to the same district.
            for (BusinessArea ar : businessAreaEntity.businessAreas) {
                countys.add(ar.name);
                businessAreas.add(ar.areaList);
            }
            // With no districts the panel still gets one default district whose only area is the
            // no-limit entry.
            if (countys.size() == 0 && businessAreas.size() == 0) {
                countys.add(getString(R.string.shop_district_default));
                List<String> businessAreas2 = new ArrayList<>();
                businessAreas2.add(getString(R.string.no_limit));
                businessAreas.add(businessAreas2);
            }
            doubleListView.setData(countys, businessAreas);
            // After new data the left list is reset and a new apply listener is installed on each
            // call.
            doubleListView.resetLeft();

            // 设置区县和商圈的选择框变化监听
            doubleListView.setOnItemClickLister(new ShopFilterApplyListener(this));
        }
    }

    /**
     * 重置列表
     */
    private void resetAndLoad() {
        // 恢复定位信息
        longitude = locationProvider.getLongitude();
        latitude = locationProvider.getLatitude();

        // Going back to page 0 makes handleShopResponse replace the items instead of appending
        // them when the response arrives.
        pageIndex = 0;
        requestShopList(pageIndex);
    }

    /**
     * 重新拉取数据
     */
    private void reloadShops() {
        requestShopList(pageIndex);
    }

    @Override
    public void onPullStart() {
        // Pulling down restarts from the first page with freshly read coordinates.
        resetAndLoad();
    }

    @Override
    public void onPullEnd() {
        // Pulling up requests the page at pageIndex, which handleShopResponse advanced after the
        // last page that held stores.
        reloadShops();
    }

    @Override
    public void onResult(int requestCode, Object entity) {
        // Receives the cached list read in requestShopList; a missing or empty cached list leaves
        // the adapter untouched.
        progressView.hideView();
        shopEntity = (ShopEntity) entity;
        if (shopEntity.storeList != null && shopEntity.storeList.size() != 0) {
            shopAdapter.setItems(shopEntity.storeList);
        }
    }

    @Override
    public void onError(int status, int requestCode, String body) {
        Logger.info(logTag, "status:" + status
                + ", requestCode:" + requestCode
                + ", result:" + body);
        // After a failed request the refresh indicator stops and loading more is enabled again, so
        // pulling up retries.
        listView.finishRefresh();
        listView.enableLoadMore(); // 下拉刷新失败的时候允许上啦刷新
        progressView.hideView();
        switch (requestCode) {
            case 20010: // 获取店铺
                // Only an empty list shows the empty tips; a list holding cached or earlier pages
                // stays as it is.
                if (shopAdapter.getCount() == 0) { // 如果列表上没有缓存的数据,才要显示错误提示
                    refreshContainer.showEmptyTips();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onSuccess(int status, int requestCode, String body, String url, Object entity) {
        Logger.info(logTag, "status:" + status
                + ", requestCode:" + requestCode
                + ", result:" + body);
        Logger.log(body);
        // Request codes route the body: 20010 to the shop list, 20040 to the business areas.
        switch (requestCode) {
            case 20010: // 获取店铺
                handleShopResponse(body, url);
                break;
            case 20040: // 获取商圈
                handleBusinessAreaResponse(body);
                break;
            default:
                break;
        }
    }

    /**
     * Writes the last refresh time stored under logTag into the list header.
     */
    @Override
    public void onRefreshFinished() {
        // 修改最后刷新时间
        listView.setHeaderText(RefreshTimePrefs.getRefreshTimeText(this, logTag), true);
    }

    /**
     * 请求商圈列表
     */
    private void requestBusinessAreas() {
        // Sends the full city name, without the suffix trimming applied to the shop request; the
        // answer arrives in onSuccess under code 20040.
        Map<String, String> params = new HashMap<String, String>();
        params.put("city", city);
        BaseRequest.create(this).setUrl("http://mapp.nailshop.example/mapi/get_business_area_list").setMethod("post")
                .putParams(params).setRequestCode(20040).setListener(this).setResponseClass(ActiveEntity.class).execute();
    }

    /**
     * 清空列表并重新加载第一页
     */
    final void resetList() {
        // Returns to page 0 with no filters and an empty adapter; without a network only the empty
        // tips show and no request is sent.
        pageIndex = 0;
        filterTypes.clear();
        shopAdapter.clearItems();
        if (!NetworkUtil.isNetworkAvailable(this)) {
            refreshContainer.showEmptyTips();
        } else {
            progressView.showLoading();
            requestShopList(pageIndex);
        }
    }

    /**
     * 重置区域和条件筛选
     */
    final void resetFilters() {
        // doubleListView and filterView are both checked for null; filterView exists only after
        // the filter dialog has opened once.
        if (doubleListView != null) {
            doubleListView.resetToDefault();
        }
        county = "";
        businessArea = "";
        if (filterView != null) {
            filterView.selectAll();
        }
    }

    /**
     * Switching the sort tab closes the area panel, maps the title to selectedSort with 推荐 as the
     * fallback for any other title, and reloads page 0 with filterTypes cleared so the new sort
     * replaces the old one.
     */
    @Override
    public void onTitleChanged(String title) {
        // 切换排序tab时，区域选择框若在，则需要将其取消
        if (doubleListView.isPanelVisible()) {
            doubleListView.hide();
        }
        if ("推荐".equals(title)) {
            // 推荐排序
            selectedSort = "推荐";
        } else if ("销量".equals(title)) {
            // 订单量排序
            selectedSort = "销量";
        } else if ("距离".equals(title)) {
            // 距离优先
            selectedSort = "距离";
        } else {
            selectedSort = "推荐"; // 默认推荐
        }
        // 重新请求数据
        pageIndex = 0;
        filterTypes.clear();
        shopAdapter.clearItems();
        progressView.showLoading();
        requestShopList(pageIndex);
    }

    private void showFilterDialog() {
        // The dialog is built once; later calls only show it again, so its listeners and
        // filterView are set up a single time.
        if (filterDialog == null) {
            filterDialog = new AlertDialog.Builder(this).create();
            // show() runs before the window is configured and given content, because an
            // AlertDialog installs its own layout when first shown and would replace content set
            // earlier.
            filterDialog.show();
            Window window = filterDialog.getWindow();// 获得window
            WindowManager.LayoutParams lp = window.getAttributes();// 获得对话框的属性
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            // Makes a full-width, content-height dialog anchored at the bottom of the screen.
            lp.gravity = Gravity.BOTTOM;
            window.setAttributes(lp);

            window.setContentView(R.layout.dialog_shop_filter); // 加载布局界面
            window.setWindowAnimations(R.style.FilterDialogAnim); // 添加动画
            filterDialog.setCanceledOnTouchOutside(true); // 点击对话框外部时关闭
            // 设置高度
            int shopFilterMaxHeight = ScreenUtils.getDisplayMetrics(this).heightPixels - ScreenUtils.getStatusBarHeight(this)
                    - getResources().getDimensionPixelSize(R.dimen.full_top_height);
            // The container height is the screen height minus the status bar and the
            // full_top_height dimension, for example 1920 - 60 - 150 = 1710 px.
            LinearLayout containerLayout = (LinearLayout) window.findViewById(R.id.container_layout);
            containerLayout.getLayoutParams().height = shopFilterMaxHeight;
            // filterView becomes non-null here, and from then on requestShopList and resetFilters
            // use it.
            filterView = (CustomShopFilterView) window.findViewById(R.id.shop_filter_view);
            // 重置
            View resetBtn = window.findViewById(R.id.shop_filter_reset);
            resetBtn.setOnClickListener(new ShopFilterResetClickListener(this));
            // 取消dialog
            View cancelBtn = window.findViewById(R.id.shop_filter_cancel);
            cancelBtn.setOnClickListener(new ShopFilterDismissClickListener(this));
        } else {
            filterDialog.show();
        }

    }
}
