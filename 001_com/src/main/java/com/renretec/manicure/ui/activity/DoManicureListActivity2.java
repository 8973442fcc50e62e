/*
 * Shows two swipeable tabs in one screen: tab 0 lists manicure items from a paged search and tab 1
 * lists stores, each with its own area, sort and filter drop-downs. Each tab's views are wired
 * lazily, the first time that tab is shown, and load their first page straight away. Requests go
 * out through BaseRequest with this activity as the listener, and onSuccess and onError route
 * replies by request code to the matching list. The city comes from LocationPrefs or from
 * CityListActivity; when the user picks a new one, the current tab's menus are rebuilt and its
 * list reloads from page 0.
 */
package com.renretec.manicure.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renretec.manicure.R;
import com.renretec.manicure.net.BaseRequest;
import com.renretec.manicure.net.ErrorHandler;
import com.renretec.manicure.net.ResultListener;
import com.renretec.manicure.location.LocationPrefs;
import com.renretec.manicure.storage.RefreshTimePrefs;
import com.renretec.manicure.util.CountryManager;
import com.renretec.manicure.util.DensityUtils;
import com.renretec.manicure.util.Logger;
import com.renretec.manicure.util.NavUtils;
import com.renretec.manicure.util.NetworkUtil;
import com.renretec.manicure.util.ScreenUtils;
import com.renretec.manicure.ui.BaseActivity;
import com.renretec.manicure.ui.adapter.DoManicureListAdapter2;
import com.renretec.manicure.ui.adapter.StoreAdapter2;
import com.renretec.manicure.entity.DoManicureListEntity;
import com.renretec.manicure.entity.ShopEntity;
import com.renretec.manicure.ui.view.DropDownFilterView2;
import com.renretec.manicure.ui.view.DropDownMenuView;
import com.renretec.manicure.ui.view.RefreshListView;
import com.renretec.manicure.ui.view.RefreshListViewContainer;
import com.renretec.manicure.ui.view.RefreshProgressView;
import com.renretec.manicure.ui.view.SearchPostParamView;
import com.renretec.manicure.ui.view.viewpager.HomeViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own pager listener, click listener and network result listener, so every callback
 * shares the fields below. ResultListener replies are told apart by request code: 20030 for the
 * item search and 20010 for the store search.
 */
public class DoManicureListActivity2 extends BaseActivity implements OnPageChangeListener, View.OnClickListener, ResultListener {

    static final String TAG = DoManicureListActivity2.class.getSimpleName();
    StoreAdapter2 storeAdapter;
    DoManicureListAdapter2 manicureAdapter;
    ActivityPagerAdapter pagerAdapter;
    private HomeViewPager viewPager;
    ImageView cursor;
    /**
     * Pixel offset the indicator cursor's image is shifted by at start: 50 dp converted through
     * DensityUtils.
     */
    private int arrowStart;
    /**
     * Half the screen width in pixels, so the cursor slides exactly one tab width. With a 1080 px
     * screen it is 540.
     */
    private int arrowEnd;
    private TextView tabStore;
    private TextView tabProgress;
    private View storeTab;
    private View searchView;
    private View cityButton;
    private TextView cityText;
    /**
     * City name sent with both searches. It is filled from LocationPrefs or from the city picker,
     * and either tab may store it with or without the trailing R.string.shi.
     */
    private String city;

    RefreshListView manicureList;

    RefreshListView storeList;
    /**
     * Next page index of the item list; handleManicureResponse increments it after each non-empty
     * page, and resetManicureList sets it back to 0.
     */
    private int page = 0;
    /**
     * Next page index of the store list; a value of 0 makes loadStores read the area and sort
     * labels into filterList again.
     */
    int storePage = 0;
    /** Stores asked for per page, as many as the goods tab asks for. */
    private final int pageSize = 20;
    private RefreshListViewContainer manicureContainer;
    private RefreshProgressView manicureProgress;
    RefreshProgressView storeProgress;
    private RefreshListViewContainer storeContainer;
    private SearchPostParamView areaParam;
    private SearchPostParamView sortParam;
    private DropDownFilterView2 filterView;
    private View areaButton;
    private View sortButton;
    private View filterButton;
    /**
     * Tab currently selected, 0 or 1; onActivityResult uses it to decide which list a newly picked
     * city refreshes.
     */
    int currentTab;

    ImageView ivAreaArrow;
    ImageView ivSortArrow;

    TextView tvArea;
    TextView tvSort;

    private String[] filterNames;
    private int[] filterIcons;

    String[] areaNames, sortNames;

    /**
     * Labels currently chosen in tab 0's sort and area pop-ups; loadManicures turns them into
     * request parameters.
     */
    String selectedSort;
    String selectedArea;

    ShopEntity shopEntity;

    /**
     * Set once each tab's views have been wired, so onPageSelected does not wire them or start a
     * first load twice.
     */
    private boolean progressLoaded;
    private boolean listLoaded;

    private DropDownMenuView areaMenu;
    private DropDownMenuView sortMenu;
    private DropDownFilterView2 filterMenu;

    TextView tvAreaLabel;
    TextView tvSortLabel;
    TextView tvFilterLabel;

    ImageView ivAreaLabelArrow;
    ImageView ivSortLabelArrow;
    ImageView ivFilterLabelArrow;

    String[] menuAreaNames;
    String[] menuSortNames;
    private String[] menuFilterNames;
    private int[] menuFilterIcons;

    /**
     * Store search flags (ShopFilterType values) built up by loadStores on page 0 and read on
     * every page to decide which request parameters to add. It is cleared when a new city is
     * picked on tab 1.
     */
    ArrayList filterList = new ArrayList();


    @Override
    public String getPageName() {
         return null;
    }

    /**
     * Must run after setContentView. It builds the pager and indicator and then wires tab 0 at
     * once; tab 1 waits for onPageSelected.
     */
    protected void initViews() {
        storeTab = findViewById(R.id.store_tab_back);
        storeTab.setOnClickListener(new BackClickListener(this));

        searchView = findViewById(R.id.ll_domanicure_search_view);
        searchView.setOnClickListener(this);
        cityButton = findViewById(R.id.ll_city_view);
        cityButton.setOnClickListener(this);
        cityText = (TextView) findViewById(R.id.tv_city_text);

        tabStore = (TextView) findViewById(R.id.tv_store_tab);
        tabProgress = (TextView) findViewById(R.id.tv_manicurists_tab);
        tabStore.setOnClickListener(this);
        tabProgress.setOnClickListener(this);

        viewPager = (HomeViewPager) findViewById(R.id.vp_main_viewpager);
        pagerAdapter = new ActivityPagerAdapter(this, this);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(this);
        // Must come before initFirstTab, which does not touch the cursor; setTab later relies on
        // arrowStart and arrowEnd being set here.
        initIndicator();

        initFirstTab();

    }
    private void initIndicator() {
        cursor = (ImageView) findViewById(R.id.iv_main_indicator_cursor);
        // The cursor is half the screen wide, one tab width. On a 1080 px screen that is 540 px.
        cursor.getLayoutParams().width = ScreenUtils.getScreenWidth(this) / 2;
        arrowStart = DensityUtils.dpToPx(this, 50);
        Matrix matrix = new Matrix();
        matrix.postTranslate(arrowStart, 0);
        cursor.setImageMatrix(matrix);

        arrowEnd = ScreenUtils.getScreenWidth(this) / 2;
    }
    /**
     * Updates the selected tab text, slides the cursor and moves the pager. Values other than 0
     * and 1 are ignored, yet currentTab still takes them.
     */
    public void setTab(int tab) {
        currentTab = tab;
        if (currentTab == 0) {
            tabStore.setSelected(true);
            tabProgress.setSelected(false);
            // Slides back from arrowEnd to 0. With a 1080 px screen the cursor moves left by 540
            // px over 250 ms, and fill-after keeps it there.
            Animation anim = new TranslateAnimation(arrowEnd, 0, 0, 0);
            anim.setFillAfter(true);
            anim.setDuration(250);
            cursor.startAnimation(anim);
            viewPager.setCurrentItem(currentTab, true);
        } else if (currentTab == 1) {
            tabStore.setSelected(false);
            tabProgress.setSelected(true);
            // Slides from arrowStart to arrowEnd, for example from 150 px to 540 px, and stays
            // there after the animation ends.
            Animation anim = new TranslateAnimation(arrowStart, arrowEnd, 0, 0);
            anim.setFillAfter(true);
            anim.setDuration(250);
            cursor.startAnimation(anim);
            viewPager.setCurrentItem(currentTab, true);
        }
    }



    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

    @Override
    public void onPageScrollStateChanged(int state) {}

    @Override
    public void onPageSelected(int pagePosition) {
        switch (pagePosition) {
            case 0:
                if (!progressLoaded)
                    initFirstTab();
                break;
            case 1:
                if (!listLoaded)
                    initSecondTab();
            default:
                break;
        }
        setTab(pagePosition);
    }

    @Override
    public void onClick(View v) {
        Intent i;
        switch (v.getId()) {
            case R.id.tv_store_tab:
                setTab(0);
                break;
            case R.id.tv_manicurists_tab:
                setTab(1);
                break;
            case R.id.ll_domanicure_search_view:
                i = new Intent(this, DoManicureSearchActivity.class);
                i.putExtra("search_type", "domanicure");
                // The current city goes with the search so the search screen can scope to it; it
                // may be null if no city was set yet.
                i.putExtra("current_city", city);
                NavUtils.startActivityGuarded(this, i);
                break;
            case R.id.ll_city_view:
                // Open pop-ups are closed and their arrows reset before leaving for the city
                // picker, so none is still showing when the screen returns.
                if (areaParam.isShowing()) {
                    areaParam.hide();
                    ivAreaArrow.setImageResource(R.drawable.btn_arrow_drop_down_no_press);
                }
                if (sortParam.isShowing()) {
                    sortParam.hide();
                    ivSortArrow.setImageResource(R.drawable.btn_arrow_drop_down_no_press);
                }
                // Request code 216 must match the check in onActivityResult, which applies the
                // chosen city.
                NavUtils.startActivityForResultGuarded(this, CityListActivity.class, 216);
                break;
            case R.id.ll_area_view:
                // Opening the area pop-up closes the sort pop-up and greys its label, so at most
                // one of the two is open at a time.
                if (sortParam.isShowing())
                    sortParam.hide();
                ivSortArrow.setImageResource(R.drawable.btn_arrow_on);
                tvSort.setTextColor(getResources().getColor(R.color.color_gray));
                if (areaParam.isShowing()) {
                    areaParam.hide();
                    ivAreaArrow.setImageResource(R.drawable.btn_arrow_drop_down_no_press);
                } else {
                    areaParam.show();
                    ivAreaArrow.setImageResource(R.drawable.btn_arrow_on_2);
                }
                tvArea.setTextColor(getResources().getColor(R.color.color_black_light));
                break;
            case R.id.ll_sort_view:
                // The same exclusion as the area case, the other way round: the area pop-up closes
                // and its label greys before sort toggles.
                if (areaParam.isShowing())
                    areaParam.hide();
                ivAreaArrow.setImageResource(R.drawable.btn_arrow_on);
                tvArea.setTextColor(getResources().getColor(R.color.color_gray));
                if (sortParam.isShowing()) {
                    sortParam.hide();
                    ivSortArrow.setImageResource(R.drawable.btn_arrow_drop_down_no_press);
                } else {
                    sortParam.show();
                    ivSortArrow.setImageResource(R.drawable.btn_arrow_on_2);
                }
                tvSort.setTextColor(getResources().getColor(R.color.color_black_light));
                break;
            case R.id.ll_filter_view:
                if (areaParam.isShowing())
                    areaParam.hide();
                if (sortParam.isShowing())
                    sortParam.hide();
                // The filter panel toggles by visibility and closes both other pop-ups first, but
                // their arrows and label colours are left as they were.
                if (filterView.isShown()) {
                    filterView.hide();
                } else {
                    filterView.show();
                }
                break;
            default:
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dismanicure_list_layout2);
        initViews();

    }

    @Override
    public void onError(int status, int requestCode, String result) {
        Logger.debug(TAG, "status:" + status + ", requestCode:" + requestCode + ", result:" + result);
        switch (requestCode) {
            case 20030:
                manicureList.finishRefresh();
                manicureList.enableLoadMore();
                manicureProgress.hideView();
                manicureContainer.showEmptyTips();
                break;
            case 20010:
                storeList.finishRefresh();
                storeList.enableLoadMore();
                storeProgress.hideView();
                storeContainer.showEmptyTips();
                break;

            default:
                break;
        }
    }

    @Override
    public void onSuccess(int status, int requestCode, String result, String url, Object response) {
        Logger.debug(TAG, "status:" + status + ", requestCode:" + requestCode + ", result:" + result);
        switch (requestCode) {
            case 20030:
                manicureList.finishRefresh();
                manicureList.enableLoadMore();
                manicureProgress.hideView();
                handleManicureResponse(result);
                break;
            case 20010:
                storeList.finishRefresh();
                storeList.enableLoadMore();
                storeProgress.hideView();
                handleStoreResponse(response);
                break;

            default:
                break;
        }

    }

    /**
     * Assumes the store list views exist, which holds because only loadStores, called after
     * initSecondTab, issues request 20010.
     */
    private void handleStoreResponse(Object response) {
        shopEntity = (ShopEntity) response;
        // When handleErrorCode returns false, an empty adapter gets the empty tips and a filled
        // one gets load-more reset, so earlier pages stay visible.
        if (!ErrorHandler.handleErrorCode(this, shopEntity.code, shopEntity.message)) {
            if (storeAdapter.getCount() == 0)
                storeContainer.showEmptyTips();
            else
                storeList.resetLoadMore();
            return;
        }
        // An empty page 0 shows the footer tips with the empty picture; an empty later page means
        // the list is complete, so load-more is switched off.
        if (shopEntity.storeList == null || shopEntity.storeList.size() == 0) {
            if (storePage == 0) {
                storeContainer.showFooterTips("", R.drawable.bg_no_body);
            } else {
                storeList.disableLoadMore();
            }
            return;
        }
        storeList.setPullLoadEnable(true);
        if (storePage == 0) {
            // A first page of 7 stores or fewer switches pull-to-load off. For example, 5 stores
            // leave load-more disabled, while 8 keep it on.
            if (shopEntity.storeList.size() <= 7)
                storeList.setPullLoadEnable(false);
            storeAdapter.setItems(shopEntity.storeList);
            // Records under this class's tag when the store list was last refreshed from page 0.
            RefreshTimePrefs.markRefreshed(this, TAG);
        } else {
            storeAdapter.appendItems(shopEntity.storeList);
        }
        // Advanced only after a non-empty page, so a failed or empty reply makes the next load ask
        // for the same page again.
        storePage++;
    }

    /**
     * Restarts the item list from page 0. With refresh true it also clears the shown items and
     * load-more and shows the loading view while the request runs.
     */
    void resetManicureList(boolean refresh) {
        if (refresh) {
            manicureAdapter.clearItems();
            manicureList.setPullLoadEnable(false);
            manicureProgress.showLoading();
        }
        page = 0;
        loadManicures();
    }


    /**
     * Turns the raw reply into a DoManicureListEntity and replaces the list on page 0 or appends
     * to it on later pages, mirroring handleStoreResponse.
     */
    private void handleManicureResponse(String result) {
        DoManicureListEntity entity = new DoManicureListEntity(result);
        if (!ErrorHandler.handleErrorCode(this, entity.code, entity.message)) {
            // On an error code, page 0 shows empty tips and a later page only resets load-more, so
            // the items already shown stay.
            if (page == 0)
                manicureContainer.showEmptyTips();
            else
                manicureList.resetLoadMore();
            return;
        }
        if (entity.infoList == null || entity.infoList.size() == 0) {
            if (page == 0) {
                // The adapter is reattached even when empty, so a cleared list is redrawn before
                // the footer tips appear.
                manicureList.setAdapter(manicureAdapter);
                if (manicureAdapter.getItems().size() == 0)
                    manicureContainer.showFooterTips("", R.drawable.bg_no_body);
            } else
                manicureList.setPullLoadEnable(false);
            return;
        }
        if (page == 0) {
            // A first page shorter than the 20 asked for means no more pages. With 15 items
            // load-more is disabled and page becomes 1; with exactly 20 it stays enabled.
            if (entity.infoList.size() < 20)
                manicureList.setPullLoadEnable(false);
            else
                manicureList.setPullLoadEnable(true);

            manicureProgress.hideView();
            RefreshTimePrefs.markRefreshed(this, TAG);
            manicureAdapter.setItems(entity.infoList);
            manicureList.setAdapter(manicureAdapter);
        } else {
            manicureAdapter.appendItems(entity.infoList);
        }
        // Moves to the next page only after items arrived, so loadManicures asks for page_index 1
        // next.
        page++;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 216) {
            if (resultCode == Activity.RESULT_OK) {
                switch (currentTab) {
                    case 0:
                        // Tab 0 rebuilds its area and sort pop-ups for the new city, resets sort
                        // to the first entry, and reloads the item list from page 0 with the shown
                        // items cleared.
                        city = data.getStringExtra("city");
                        cityText.setText(city);
                        initAreaFilter();
                        initSortFilter();
                        // selectDefault is followed by setting selectedSort by hand, because
                        // initSortFilter alone does not change selectedSort or the tvSort text.
                        sortParam.selectDefault();
                        selectedSort = sortNames[0];
                        tvSort.setText(selectedSort);
                        if (!TextUtils.isEmpty(city))
                            LocationPrefs.getInstance(this).setSelectCity(city);
                        resetManicureList(true);
                        break;
                    case 1:
                        if (data != null) {
                            String cityTemp = data.getStringExtra("city");
                            // When the name contains R.string.shi, its last character is dropped,
                            // so a name ending in it is stored without that suffix.
                            if (cityTemp.contains(getString(R.string.shi)))
                                cityTemp = cityTemp.substring(0, cityTemp.length() - 1);
                            if (!TextUtils.isEmpty(cityTemp)) {
                                city = cityTemp;
                                cityText.setText(cityTemp);
                                // The picked city is saved only when LocationPrefs has no located
                                // city, so a located city is not overwritten.
                                if (TextUtils.isEmpty(LocationPrefs.getInstance(this).getCity()))
                                    LocationPrefs.getInstance(this).setSelectCity(cityTemp);
                                refreshAreaMenu();
                                sortMenu.setVisibility(View.GONE);
                                boolean sameCity = false;
                                String current = LocationPrefs.getInstance(this).getCity();
                                // Same rule as initSortFilter: the sort list including distance
                                // options is used only when the picked city contains the located
                                // city.
                                if (!TextUtils.isEmpty(current) && !TextUtils.isEmpty(city) && city.contains(current)) {
                                    sameCity = true;
                                }
                                if (sameCity == false) {
                                    menuSortNames = getResources().getStringArray(R.array.do_manicure_sort);
                                } else {
                                    menuSortNames = getResources().getStringArray(R.array.do_manicure_sort_all);
                                }
                                tvSortLabel.setText(menuSortNames[0]);
                                sortMenu.setData(menuSortNames);
                                // Page 0 and an empty filterList make loadStores rebuild the
                                // filters from the freshly reset labels.
                                storePage = 0;
                                filterList.clear();
                                storeAdapter.clearItems();
                                // Without a network no request is sent and the empty tips are
                                // shown in place of the cleared list.
                                if (!NetworkUtil.isNetworkAvailable(this)) {
                                    storeContainer.showEmptyTips();
                                } else {
                                    storeProgress.showLoading();
                                    loadStores(storePage);
                                }
                            }
                        }

                        break;
                    default:
                        break;
                }
            } else if (TextUtils.isEmpty(city)) {
                finish();
            }
        }
    }

    /**
     * Maps a tab 0 sort label to the "field*direction" order string the item search takes. For
     * example, "价格最低" gives "discount_price*asc". A null, empty or unknown label gives "".
     */
    private String sortValue(String sort) {

        String sortOrder = "";
        if (TextUtils.isEmpty(sort))
            return sortOrder;

        if ("推荐排序".equals(sort)) {
            sortOrder = "sales_num*desc";
        } else if ("最新发布".equals(sort)) {
            sortOrder = "create_time*desc";
        } else if ("销量最高".equals(sort)) {
            sortOrder = "sales_num*desc";
        } else if ("价格最低".equals(sort)) {
            sortOrder = "discount_price*asc";
        } else if ("价格最高".equals(sort)) {
            sortOrder = "discount_price*desc";
        }
        return sortOrder;

    }

    private void loadStores(int page) {
        // The labels, not separate fields, hold the current area and sort choice for tab 1, so
        // they must be set before the first page is loaded.
        String district = tvAreaLabel.getText().toString();
        String sort = tvSortLabel.getText().toString();
        // the filters are taken from the labels only when the first page is loaded
        if (storePage == 0) {
            // The all_area label sets FILTER_LOCATE_NULL; any other non-empty label sets
            // FILTER_LOCATE_DISTRICT, so the label text is later sent as "county".
            if (district.equals(getString(R.string.all_area))) {
                filterList.add(ShopFilterType.FILTER_LOCATE_NULL);
            } else if (!district.equals("")) {
                filterList.add(ShopFilterType.FILTER_LOCATE_DISTRICT);
            }
            if (sort.equals("离我最近")) {
                filterList.add(ShopFilterType.FILTER_DISTANCE_NEARBLY);
            } else if (sort.equals("最新入驻")) {
                filterList.add(ShopFilterType.FILTER_NEWEST);
            } else if (sort.equals("最早入驻")) {
                filterList.add(ShopFilterType.FILTER_EARLIEST);
            } else if (sort.equals("推荐排序")) {
                filterList.add(ShopFilterType.FILTER_RECOMMEND);
            } else if (sort.equals("按接单量最高")) {
                filterList.add(ShopFilterType.FILTER_ORDER_COUNT);
            }
        }
        Map<String, String> map = new HashMap<String, String>();
        // The city name is cut down to "香港" or "澳门" when it contains either one; otherwise it is
        // sent as it is.
        String filterCity = city;
        if (filterCity.contains("香港"))
            filterCity = "香港";
        if (filterCity.contains("澳门"))
            filterCity = "澳门";
        map.put("city", filterCity);
        // page_index comes from the argument, but the block above checks the storePage field;
        // every caller shown passes storePage, so the two match.
        map.put("page_index", String.valueOf(page));
        map.put("page_size", String.valueOf(pageSize));
        if (filterList.contains(ShopFilterType.FILTER_LOCATE_DISTRICT))
            map.put("county", district);
        if (filterList.contains(ShopFilterType.FILTER_DISTANCE_NEARBLY)) {
            // coordinates are sent in millionths of a degree
            if (!TextUtils.isEmpty(LocationPrefs.getInstance(this).getLatitude()))
                map.put("latitude", String.valueOf(Double.parseDouble(LocationPrefs.getInstance(this).getLatitude()) * 1000000));
            if (!TextUtils.isEmpty(LocationPrefs.getInstance(this).getLongitude()))
                map.put("longitude", String.valueOf(Double.parseDouble(LocationPrefs.getInstance(this).getLongitude()) * 1000000));
        }
        if (filterList.contains(ShopFilterType.FILTER_EARLIEST)) {
            map.put("create_order", "0");
        }
        if (filterList.contains(ShopFilterType.FILTER_NEWEST)) {
            map.put("create_order", "1");
        }
        if (filterList.contains(ShopFilterType.FILTER_RECOMMEND)) {
            map.put("recommend_order", "1");
        }
        if (filterList.contains(ShopFilterType.FILTER_ORDER_COUNT)) {
            map.put("subscribe_order", "1");
        }
        // The appointment choices come from the filter drop-down rather than filterList: in-store
        // alone sends is_subscribe 1, at-home alone sends 2, and both together end with 3 because
        // that check runs last.
        if (filterMenu.getFilterType().size() > 0) {
            if (filterMenu.getFilterType().contains(ShopFilterType.FILTER_IN_STORE_APPOINTMENT)) {
                map.put("is_subscribe", "1");
            }

            if (filterMenu.getFilterType().contains(ShopFilterType.FILTER_IN_HOME_APPOINTMENT)) {
                map.put("is_subscribe", "2");
            }

            if (filterMenu.getFilterType().contains(ShopFilterType.FILTER_IN_STORE_APPOINTMENT)
                    && filterMenu.getFilterType().contains(ShopFilterType.FILTER_IN_HOME_APPOINTMENT)) {
                map.put("is_subscribe", "3");
            }
        }
        if (filterList.contains(ShopFilterType.FILTER_COUPONS)) {
            map.put("is_coupons", "1");
        }
        if (filterList.contains(ShopFilterType.FILTER_RED)) {
            map.put("is_red", "1");
        }
        if (filterList.contains(ShopFilterType.FILTER_VERIFY)) {
            map.put("store_verify", "1");
        }
        // The reply is parsed into ShopEntity and returns to onSuccess or onError with request
        // code 20010.
        BaseRequest.create(this).setUrl("http://api.manicure.example/mapi/get_store_distance").putParams(map).setMethod("post")
                .setRequestCode(20010).setResponseClass(ShopEntity.class).setListener(this).execute();
    }

    /**
     * Restarts store paging at page 0, so filterList gets the current labels' flags added again
     * before the request.
     */
    final void resetStores() {
        storePage = 0;
        loadStores(storePage);
    }

    /**
     * Asks for the page after the last one received, since handleStoreResponse already advanced
     * storePage.
     */
    final void loadMoreStores() {
        loadStores(storePage);
    }

    /**
     * Builds and sends one page of the tab 0 item search from city, selectedArea, selectedSort,
     * the filter panel and page.
     */
    final void loadManicures() {
        Map<String, String> map = new HashMap<String, String>();
        if (city != null) {
            // A trailing R.string.shi is removed from the city before sending; a null city leaves
            // the parameter out.
            map.put("city", city.endsWith(getString(R.string.shi)) ? city.substring(0, city.length() - 1) : city);
        }

        // Area "全部地区" sends no area filter; any other choice is sent with a trailing R.string.qu
        // removed. selectedArea is set by initAreaFilter before the first load.
        if (!"全部地区".equals(selectedArea)) {
            map.put("area", selectedArea.endsWith(getString(R.string.qu))
                    ? selectedArea.substring(0, selectedArea.length() - 1) : selectedArea);
        }
        // Sorting by "离我最近" sends the saved coordinates instead of an order string; any other
        // label goes through sortValue.
        if ("离我最近".equals(selectedSort)) {
            map.put("longitude", LocationPrefs.getInstance(this).getLongitude());
            map.put("latitude", LocationPrefs.getInstance(this).getLatitude());
        } else {
            map.put("order", sortValue(selectedSort));
        }
        // Same appointment rule as in loadStores: 1 for in-store, 2 for at-home, 3 when both are
        // chosen, since the combined check comes last.
        if (filterView.getFilterType().size() > 0) {
            if (filterView.getFilterType().contains(ShopFilterType.FILTER_IN_STORE_APPOINTMENT)) {
                map.put("is_subscribe", "1");
            }

            if (filterView.getFilterType().contains(ShopFilterType.FILTER_IN_HOME_APPOINTMENT)) {
                map.put("is_subscribe", "2");
            }

            if (filterView.getFilterType().contains(ShopFilterType.FILTER_IN_STORE_APPOINTMENT)
                    && filterView.getFilterType().contains(ShopFilterType.FILTER_IN_HOME_APPOINTMENT)) {
                map.put("is_subscribe", "3");
            }
        }
        map.put("page_index", String.valueOf(page));
        // The page size is fixed at 20, the same count handleManicureResponse checks to decide
        // whether more pages exist.
        map.put("page_size", "20");

        // No response class is set, so onSuccess passes the raw result string to
        // handleManicureResponse.
        BaseRequest.create(this).setUrl("http://api.manicure.example/mapi/search_goods").putParams(map).setMethod("post")
                .setRequestCode(20030).setListener(this).execute();
    }

    /**
     * Rebuilds tab 0's area pop-up for the current city and resets the choice to "全部地区". With an
     * empty city nothing is rebuilt and selectedArea keeps its old value.
     */
    private void initAreaFilter() {
        areaParam.setVisibility(View.GONE);

        if (!TextUtils.isEmpty(city)) {
            String cityNew = city;
            // District lookups use the name with R.string.shi appended, so a city stored without
            // it still finds its districts.
            if (!city.endsWith(getString(R.string.shi)))
                cityNew += getString(R.string.shi);
            List<String> tmpDistrictList = new ArrayList<String>();
            List<String> districtList = CountryManager.getInstance().getDistricts(cityNew);
            if (districtList != null)
                tmpDistrictList.addAll(districtList);
            // "全部地区" is always placed first and chosen, so the list is never empty even when the
            // lookup returns null.
            tmpDistrictList.add(0, "全部地区");
            selectedArea = tmpDistrictList.get(0);
            tvArea.setText(tmpDistrictList.get(0));
            areaNames = tmpDistrictList.toArray(new String[tmpDistrictList.size()]);
            if (areaNames == null)
                return;
            areaParam.setData(areaNames);
            areaParam.selectDefault();
            areaParam.setOnItemClickLister(new AreaItemClickListener(this));
            areaParam.setOnBgClickListener(new AreaBgClickListener(this));
        }
    }

    /**
     * Rebuilds tab 0's sort choices; it does not change selectedSort, which callers set
     * themselves.
     */
    private void initSortFilter() {
        sortParam.setVisibility(View.GONE);
        boolean sameCity = false;
        // The city counts as the same when the chosen name contains the located city name, so a
        // located name without a suffix still matches one with it.
        String current = LocationPrefs.getInstance(this).getCity();
        if (!TextUtils.isEmpty(current) && !TextUtils.isEmpty(city) && city.contains(current))
            sameCity = true;
        String[] items = getResources().getStringArray(R.array.do_manicure_goods_sort);
        if (sameCity == false) {
            // sorting by distance only makes sense inside the located city
            List<String> itemsTemp = new ArrayList<String>();
            for (String item : items) {
                if (!"离我最近".equals(item))
                    itemsTemp.add(item);
            }
            sortNames = itemsTemp.toArray(new String[itemsTemp.size()]);
        } else {
            sortNames = items;
        }
        sortParam.setData(sortNames);
        sortParam.setOnItemClickLister(new SortItemClickListener(this));
        sortParam.setOnBgClickListener(new SortBgClickListener(this));
    }

    /**
     * Loads the filter names and their two icons into tab 0's filter panel; the names array and
     * the icon array are used in step.
     */
    private void initFilterMenu() {
        filterView.setVisibility(View.GONE);
        filterNames = getResources().getStringArray(R.array.do_manicure_filter);
        filterIcons = new int[] { R.drawable.youhui1, R.drawable.red1 };
        filterView.setData(filterNames, filterIcons);
        filterView.setOnCompleteListener(new FilterCompleteListener(this));

    }

    /**
     * Wires tab 0's list, pop-ups and buttons from the first pager view, picks a city, and starts
     * the first item load. progressLoaded is set first so onPageSelected will not repeat this.
     */
    private void initFirstTab() {
        progressLoaded = true;
        View view = pagerAdapter.views.get(0);
        manicureContainer = (RefreshListViewContainer) view.findViewById(R.id.lc_container_list);
        manicureList = manicureContainer.getListView();
        ((RelativeLayout.LayoutParams) manicureList.getLayoutParams()).setMargins(0, 0, 0, 0);
        manicureProgress = manicureContainer.getRefreshProgressView();
        manicureProgress.setOnRefreshListener(new ProgressRefreshListener(this));
        manicureList.setRefreshListener(new ListRefreshListener(this));
        manicureList.finishRefresh();
        manicureList.enableLoadMore();
        manicureAdapter = new DoManicureListAdapter2(this);
        areaButton = view.findViewById(R.id.ll_area_view);
        sortButton = view.findViewById(R.id.ll_sort_view);
        filterButton = view.findViewById(R.id.ll_filter_view);
        areaButton.setOnClickListener(this);
        sortButton.setOnClickListener(this);
        filterButton.setOnClickListener(this);
        areaParam = (SearchPostParamView) view.findViewById(R.id.ll_domanicure_area_view);
        sortParam = (SearchPostParamView) view.findViewById(R.id.ll_domanicure_sort_view);
        filterView = (DropDownFilterView2) view.findViewById(R.id.ll_domanicure_filter_view);
        ivAreaArrow = (ImageView) view.findViewById(R.id.iv_domanicure_area_at);
        ivSortArrow = (ImageView) view.findViewById(R.id.iv_domanicure_sort_at);
        tvArea = (TextView) view.findViewById(R.id.tv_domanicure_area_text);
        tvSort = (TextView) view.findViewById(R.id.tv_domanicure_sort_text);
        // City falls back from the located city to the last selected city; the pop-ups below are
        // built from whatever was found.
        if (TextUtils.isEmpty(city))
            city = LocationPrefs.getInstance(this).getCity();
        if (TextUtils.isEmpty(city))
            city = LocationPrefs.getInstance(this).getSelectCity();
        initAreaFilter();
        initSortFilter();
        initFilterMenu();
        // With no city at all the picker opens with code 216 and onActivityResult starts the load;
        // otherwise the first page loads now.
        if (!TextUtils.isEmpty(city)) {
            cityText.setText(city);
            loadManicures();
        } else {
            startActivityForResult(new Intent(this, CityListActivity.class), 216);
        }
    }

    /**
     * Wires tab 1's store list and drop-downs from the second pager view and loads the first store
     * page. It relies on city already being set by tab 0.
     */
    private void initSecondTab() {
        listLoaded = true;
        View view = pagerAdapter.views.get(1);

        storeContainer = (RefreshListViewContainer) view.findViewById(R.id.lc_container_list);
        storeList = storeContainer.getListView();
        storeProgress = storeContainer.getRefreshProgressView();
        storeContainer.setListMargins(0, -1, 0, -1);
        storeList.setPullLoadEnable(true);
        storeList.setPullRefreshEnable(true);
        storeList.setOnItemClickListener(new StoreItemClickListener(this));
        // The adapter gets the saved coordinates once, when it is created; a later location change
        // does not reach it.
        storeAdapter = new StoreAdapter2(this, LocationPrefs.getInstance(this).getLongitude(),
                LocationPrefs.getInstance(this).getLatitude());
        storeList.setRefreshListener(new StoreRefreshListener(this));
        storeList.setAdapter(storeAdapter);
        Drawable dividerDrawable = getResources().getDrawable(R.drawable.list_divider);
        storeList.setDivider(dividerDrawable);
        storeList.setHeaderDividersEnabled(false);
        storeList.setFooterDividersEnabled(false);

        // store search filter views
        areaMenu = (DropDownMenuView) view.findViewById(R.id.ll_domanicure_area_view);
        sortMenu = (DropDownMenuView) view.findViewById(R.id.ll_domanicure_sort_view);
        filterMenu = (DropDownFilterView2) view.findViewById(R.id.ll_domanicure_filter_view);

        tvAreaLabel = (TextView) view.findViewById(R.id.tv_domanicure_area_label);
        tvSortLabel = (TextView) view.findViewById(R.id.tv_domanicure_sort_label);
        tvFilterLabel = (TextView) view.findViewById(R.id.tv_domanicure_filter_label);

        ivAreaLabelArrow = (ImageView) view.findViewById(R.id.iv_domanicure_area_at_label);
        ivSortLabelArrow = (ImageView) view.findViewById(R.id.iv_domanicure_sort_at_label);
        ivFilterLabelArrow = (ImageView) view.findViewById(R.id.iv_domanicure_filter_at_label);

        initAreaMenu();
        initSortMenu();
        initFilterDropDown();

        // storePage is still 0 here, so this first load reads the freshly set labels into
        // filterList.
        loadStores(storePage);
    }

    /**
     * Builds tab 1's area menu from the city's districts, trying the name with R.string.shi
     * appended if it lacks it. A null city would fail at endsWith, so initFirstTab must have set
     * one.
     */
    private void initAreaMenu() {
        areaMenu.setVisibility(View.GONE);
        List<String> tmpDistrictList = new ArrayList<String>();
        if (!city.endsWith(getString(R.string.shi))) {
            List<String> districtList = CountryManager.getInstance().getDistricts(city + getString(R.string.shi));
            if (districtList != null)
                tmpDistrictList.addAll(districtList);
        } else {
            List<String> districtList = CountryManager.getInstance().getDistricts(city);
            if (districtList != null)
                tmpDistrictList.addAll(districtList);
        }

        // all_area is put first, so menuAreaNames has at least one entry and the size check below
        // always passes.
        tmpDistrictList.add(0, getString(R.string.all_area));

        if (tmpDistrictList != null && tmpDistrictList.size() > 0) {
            menuAreaNames = tmpDistrictList.toArray(new String[tmpDistrictList.size()]);
            tvAreaLabel.setText(menuAreaNames[0]);
            areaMenu.setData(menuAreaNames);
        }
        areaMenu.setOnItemClickLister(new DistrictItemClickListener(this));
    }

    /**
     * Starts tab 1 with the full sort list; onActivityResult later switches to the shorter list
     * when the picked city is not the located one.
     */
    private void initSortMenu() {
        sortMenu.setVisibility(View.GONE);
        menuSortNames = getResources().getStringArray(R.array.do_manicure_sort_all);
        tvSortLabel.setText(menuSortNames[0]);
        sortMenu.setData(menuSortNames);
        sortMenu.setOnItemClickLister(new SortMenuItemClickListener(this));

    }

    /**
     * Loads the same names and icons as tab 0's filter panel into tab 1's own filter drop-down.
     */
    private void initFilterDropDown() {
        filterMenu.setVisibility(View.GONE);
        menuFilterNames = getResources().getStringArray(R.array.do_manicure_filter);
        menuFilterIcons = new int[] { R.drawable.youhui1, R.drawable.red1 };
        filterMenu.setData(menuFilterNames, menuFilterIcons);
        filterMenu.setOnCompleteListener(new FilterMenuCompleteListener(this));
    }

    /**
     * Rebuilds tab 1's area menu after a city change and resets its label to all_area, adding that
     * entry only if the district list lacks it.
     */
    private void refreshAreaMenu() {
        List<String> tmpDistrictList = new ArrayList<String>();
        if (!city.endsWith(getString(R.string.shi))) {
            List<String> districtList = CountryManager.getInstance().getDistricts(city + getString(R.string.shi));
            if (districtList != null)
                tmpDistrictList.addAll(districtList);
        } else {
            List<String> districtList = CountryManager.getInstance().getDistricts(city);
            if (districtList != null)
                tmpDistrictList.addAll(districtList);
        }
        if (tmpDistrictList.size() > 0) {
            if (!tmpDistrictList.contains(getString(R.string.all_area)))
                tmpDistrictList.add(0, getString(R.string.all_area));
        } else {
            tmpDistrictList = new ArrayList<String>();
            tmpDistrictList.add(0, getString(R.string.all_area));
        }
        menuAreaNames = tmpDistrictList.toArray(new String[tmpDistrictList.size()]);
        tvAreaLabel.setText(menuAreaNames[0]);
        areaMenu.setData(menuAreaNames);
        // An open area menu is closed so it does not keep showing the old city's districts.
        if (areaMenu.isShowing())
            areaMenu.hide();
    }

    /**
     * Tapping area while another menu is open closes only that menu. For example, with sort open,
     * one tap hides sort and a second tap opens area. Opening area also resets the other two
     * labels and arrows.
     */
    public void onFilterClick1(View v) {
        if (sortMenu.isShowing() == true) {
            sortMenu.hide();
        } else if (filterMenu.isShowing()) {
            filterMenu.hide();
        } else if (areaMenu.isShowing()) {
            areaMenu.hide();
            tvAreaLabel.setTextColor(getResources().getColor(R.color.color_black));
            ivAreaLabelArrow.setImageResource(R.drawable.btn_arrow_on);
        } else {
            areaMenu.show();
            tvAreaLabel.setTextColor(getResources().getColor(R.color.color_green));
            ivAreaLabelArrow.setImageResource(R.drawable.btn_arrow_on_2);
            tvSortLabel.setTextColor(getResources().getColor(R.color.color_black));
            ivSortLabelArrow.setImageResource(R.drawable.btn_arrow_on);
            tvFilterLabel.setTextColor(getResources().getColor(R.color.color_black));
            ivFilterLabelArrow.setImageResource(R.drawable.btn_arrow_on_3);
        }

    }

    /**
     * Same sequence for the sort menu: an open area or filter menu is closed first, and only a tap
     * with nothing open toggles sort.
     */
    public void onFilterClick2(View v) {
        if (areaMenu.isShowing()) {
            areaMenu.hide();
        } else if (filterMenu.isShowing()) {
            filterMenu.hide();
        } else if (sortMenu.isShowing()) {
            sortMenu.hide();
            tvSortLabel.setTextColor(getResources().getColor(R.color.color_black));
            ivSortLabelArrow.setImageResource(R.drawable.btn_arrow_on);
        } else {
            sortMenu.show();
            tvSortLabel.setTextColor(getResources().getColor(R.color.color_green));
            ivSortLabelArrow.setImageResource(R.drawable.btn_arrow_on_2);
            tvAreaLabel.setTextColor(getResources().getColor(R.color.color_black));
            ivAreaLabelArrow.setImageResource(R.drawable.btn_arrow_on);
            tvFilterLabel.setTextColor(getResources().getColor(R.color.color_black));
            ivFilterLabelArrow.setImageResource(R.drawable.btn_arrow_on_3);
        }
    }

    /**
     * Same sequence for the filter menu; when it opens, its arrow uses btn_arrow_on_4 while the
     * other two labels go back to black.
     */
    public void onFilterClick3(View v) {
        if (areaMenu.isShowing()) {
            areaMenu.hide();
        } else if (sortMenu.isShowing()) {
            sortMenu.hide();
        } else if (filterMenu.isShowing()) {
            filterMenu.hide();
            tvFilterLabel.setTextColor(getResources().getColor(R.color.color_black));
            ivFilterLabelArrow.setImageResource(R.drawable.btn_arrow_on);
        } else {
            filterMenu.show();
            tvFilterLabel.setTextColor(getResources().getColor(R.color.color_green));
            ivFilterLabelArrow.setImageResource(R.drawable.btn_arrow_on_4);
            tvAreaLabel.setTextColor(getResources().getColor(R.color.color_black));
            ivAreaLabelArrow.setImageResource(R.drawable.btn_arrow_on);
            tvSortLabel.setTextColor(getResources().getColor(R.color.color_black));
            ivSortLabelArrow.setImageResource(R.drawable.btn_arrow_on);
        }
    }
}
