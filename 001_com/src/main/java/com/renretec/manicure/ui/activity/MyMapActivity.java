/*
 * A store picker that reads the cached location and city and requests up to 50 nearby stores for
 * that point. It lists them with the store passed in as the "store_info" extra moved or added to
 * the top and marked selected. A keyword search sends a second request whose results fill a
 * separate list. Both requests report back through onSuccess and onError, which dispatch on
 * request codes 20014 (nearby) and 130002 (search). Pressing back in the default state returns
 * selectedStore to the caller as the "store_info" result.
 */
package com.renretec.manicure.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.renretec.manicure.R;
import com.renretec.manicure.location.LocationPrefs;
import com.renretec.manicure.entity.SearchStoreResultEntity;
import com.renretec.manicure.entity.ShopEntity;
import com.renretec.manicure.entity.StoreInfo;
import com.renretec.manicure.net.BaseRequest;
import com.renretec.manicure.net.ResultListener;
import com.renretec.manicure.ui.BaseActivity;
import com.renretec.manicure.ui.adapter.StoreAdapter;
import com.renretec.manicure.ui.view.DefaultTitleView;
import com.renretec.manicure.ui.view.RefreshProgressView;
import com.renretec.manicure.util.CountryManager;
import com.renretec.manicure.util.Logger;
import com.renretec.manicure.util.NavUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

@SuppressLint("ClickableViewAccessibility")
public class MyMapActivity extends BaseActivity implements ResultListener {

    private static final String TAG = MyMapActivity.class.getSimpleName();

    /**
     * 标题
     */
    private DefaultTitleView titleView;

    ListView searchListView; //搜索的店列表视图
    private RefreshProgressView progressView; //加载进度
    /**
     * onKeyDown treats 0 as the default state and any other value as search mode, and back resets
     * it to 0.
     */
    int searchState = 0; //默认为地图状态

    //搜索框
    EditText searchEditText;
    /**
     * 附近的店adapter
     */
    StoreAdapter nearbyAdapter;

    /**
     * 搜索的店adapter
     */
    private StoreAdapter searchAdapter;

    LinearLayout searchLayout; //搜索栏布局
    LinearLayout nearbyLayout; //附近的店列表视图
    private ListView nearbyListView; //附近的店列表视图

    private Drawable divider; //分割条

    private LocationPrefs locationCache; //缓存的经纬度信息

    private String defaultLongitude; //经度
    private String defaultLatitude; //纬度
    String longitude;
    String latitude; //定位后，初始的经纬度
    /**
     * Returned to the caller by finishWithResult and kept at position 0 of the nearby list; it
     * starts as initialStore when one was passed in.
     */
    StoreInfo selectedStore; //选择的商家
    private StoreInfo initialStore; //初始化的商家
    ArrayList<StoreInfo> searchResults = new ArrayList<StoreInfo>(); //搜索的店集合
    ArrayList<StoreInfo> nearbyStores = new ArrayList<StoreInfo>(); //附近的店集合

    private String cityName; //地址名称： 中文
    private String province;
    /**
     * Records the city name that the latest searchStores call used for its geoID.
     */
    private String searchCity; //搜索所用的城市

    @Override
    public String getPageName() {
        return MyMapActivity.class.getSimpleName();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //默认隐藏软键盘
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_pick_store);
        if (getIntent() != null) {
            // If the extra is missing this stays null, so nothing is preselected and the nearby
            // list keeps the server order.
            initialStore = (StoreInfo) getIntent().getSerializableExtra("store_info");
        }
        // Must run after initialStore is read, because initViews copies it into selectedStore
        // before the nearby request is sent.
        initViews();
    }

    @Override
    protected void initViews() {
        // 设置标题
        titleView = (DefaultTitleView) findViewById(R.id.defaultheader);
        titleView.setTitle(getString(R.string.title_map));
        titleView.getRightItemView().setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        titleView.getRightItemView().setVisibility(View.VISIBLE);
        titleView.setOnTitleClickListener(new MapActionListener(this));
        searchLayout = (LinearLayout) findViewById(R.id.layout_search);
        progressView = (RefreshProgressView) findViewById(R.id.prpv_page);
        divider = getResources().getDrawable(R.drawable.line_f5f5f5);

        searchEditText = (EditText) findViewById(R.id.et_search_hidden);

        if (initialStore != null) {
            selectedStore = initialStore;
        }

        locationCache = LocationPrefs.getInstance(this);
        defaultLongitude = locationCache.getLongitude();
        // These cached coordinates are given to both adapters as the user's position, so each list
        // is measured from the same point.
        defaultLatitude = locationCache.getLatitude();

        nearbyLayout = (LinearLayout) findViewById(R.id.layout_nearby);
        nearbyListView = (ListView) findViewById(R.id.lv_nearby);
        nearbyListView.setHeaderDividersEnabled(true);

        nearbyAdapter = new StoreAdapter(this);
        nearbyAdapter.setUserLocation(defaultLongitude, defaultLatitude);
        nearbyListView.setDivider(divider);

        //附近的店列表视图添加监听事件
        nearbyListView.setOnItemClickListener(new StoreSelectListener(this));
        nearbyListView.setOnScrollListener(new MapListScrollListener(this));

        searchListView = (ListView) findViewById(R.id.lv_search);
        searchAdapter = new StoreAdapter(this);
        searchAdapter.setUserLocation(defaultLongitude, defaultLatitude);
        // The search list gets its adapter now, but the nearby list only gets one once a non-empty
        // nearby response arrives.
        searchListView.setAdapter(searchAdapter);
        //搜索的店列表视图添加监听事件
        searchListView.setOnItemClickListener(new StoreSearchResultClickListener(this));
        searchEditText.setOnTouchListener(new TouchFocusListener(this));
        searchEditText.setOnEditorActionListener(new SearchEditorActionListener(this));

        //加载附近的店列表
        longitude = locationCache.getLongitude();
        latitude = locationCache.getLatitude();

        cityName = locationCache.getCity();
        province = locationCache.getProvince();

        // This fallback keeps cityName non-null, which loadNearbyStores needs because it calls
        // cityName.endsWith.
        if (TextUtils.isEmpty(cityName)) {
            cityName = getString(R.string.location_default_city);
        }

        //设置地址名称字
        titleView.getRightItemView().setText(cityName);
        titleView.getRightItemView().setTextColor(getResources().getColor(R.color.font_ffcb3c));

        Drawable mapLocationDraw = getResources().getDrawable(R.drawable.icon_home_select);
        titleView.getRightItemView().setCompoundDrawablesWithIntrinsicBounds(mapLocationDraw, null, null, null);

        // Both coordinates are required because loadNearbyStores parses each one with
        // Double.parseDouble.
        if (!TextUtils.isEmpty(longitude) && !TextUtils.isEmpty(latitude)) {

            //加载附近的店列表
            loadNearbyStores(longitude, latitude);

        } else {
            // No request is sent on this path, so neither callback will run; the progress view has
            // to be hidden here.
            progressView.hideView();
            NavUtils.showToast(this, getString(R.string.msg_location_fail));
        }
    }

    /**
     * @param longitude
     * @param latitude
     * @desc 加载附近的店列表:仅支持经纬度加载
     */
    private void loadNearbyStores(String longitude, String latitude) {
        Map<String, String> params = new HashMap<String, String>();
        String cname = cityName;
        // Exactly one trailing character is dropped when the name ends with the suffix resource,
        // before the name is joined with the province as "province-city".
        if (cityName.endsWith(getString(R.string.suffix_city))) { //去掉城市名后缀
            cname = cityName.substring(0, cityName.length() - 1);
        }

        params.put("city", province + "-" + cname);
        params.put("store_type", "0");
        // Degrees are sent as integer millionths, truncated toward zero. For example, "31.5"
        // becomes 31500000 and "-12.25" becomes -12250000. Non-numeric text throws
        // NumberFormatException.
        params.put("longitude", (long) (Double.parseDouble(longitude) * 1e6) + "");
        params.put("latitude", (long) (Double.parseDouble(latitude) * 1e6) + "");
        // Only the first page is requested, so at most 50 stores come back and no further pages
        // are fetched here.
        params.put("page_index", String.valueOf(0)); //默认为第1页
        params.put("page_size", String.valueOf(50)); //一页50个

        // The response comes back to onSuccess or onError with request code 20014, which routes it
        // to handleNearbyResponse.
        BaseRequest
                .create(this)
                .setUrl("http://api.shop.example/mapi/search_store")
                .putParams(params)
                .setMethod("post")
                .setRequestCode(20014)
                .setListener(this)
                .execute();
    }

    /**
     * Applies a nearby response only when the code is 1 and the list is non-empty. A successful
     * but empty list leaves the view untouched and shows no toast.
     */
    private void handleNearbyResponse(String result, String json) {
        ShopEntity entity = new ShopEntity(result);
        if (entity.code == 1) {

            if (entity != null && entity.storeList != null && entity.storeList.size() != 0) {
                nearbyListView.setAdapter(nearbyAdapter);

                // nearbyStores is the same list object handed to setStores, so the reordering
                // below edits the list the adapter was given.
                nearbyStores = entity.storeList;
                nearbyAdapter.setStores(nearbyStores);

                if (selectedStore != null) { //当前选择的商家
                    boolean match = false;
                    // This moves the selected store to the front. For example, with [A, B, C] and
                    // B selected, B is found at i=1, removed and reinserted at 0, giving [B, A,
                    // C]. The loop then continues at i=2 with C. The selectedStore instance is the
                    // one inserted, not the server's copy.
                    for (int i = 0; i < nearbyStores.size(); i++) {
                        StoreInfo item = nearbyStores.get(i);
                        if (selectedStore.id == item.id) { //是上次选择的店
                            match = true;
                            nearbyStores.remove(i);
                            nearbyStores.add(0, selectedStore);
                        }
                    }

                    // When the selected store is not in the response, it is prepended, so a full
                    // page of 50 becomes 51 entries.
                    if (!match) {
                        nearbyStores.add(0, selectedStore);
                    }
                    // Index 0 is always the selected store at this point, whether it was moved or
                    // prepended.
                    nearbyAdapter.setSelectedPosition(0);
                }
            }

        } else {
            NavUtils.showToast(this, getString(R.string.msg_no_nearby_store));
        }
    }

    /**
     * Replaces the search results with the new page. An empty list clears the adapter and shows a
     * toast. A non-1 code only shows the toast and leaves earlier results on screen.
     */
    private void handleSearchResponse(String result, String json) {
        SearchStoreResultEntity entity = new SearchStoreResultEntity(result);
        if (entity.code == 1) {

            if (entity != null && entity.storeList != null && entity.storeList.size() != 0) {

                searchAdapter.setStores(entity.storeList);
                // The old list object is emptied after the adapter has already received the new
                // one, and then the field is repointed to the new list.
                if (searchResults != null && searchResults.size() > 0) {
                    searchResults.clear();
                }
                searchResults = entity.storeList;

            } else {
                searchAdapter.clearStores();
                NavUtils.showToast(this, getString(R.string.msg_no_search_store));
            }
        } else {
            NavUtils.showToast(this, getString(R.string.msg_no_search_store));
        }
    }

    @Override
    public void onError(int status, int requestCode, String message) {
        Logger.info(TAG, "status:" + status + ", requestCode:" + requestCode + ", result:" + message);
        progressView.hideView();
        // Only the two requests sent here are handled; any other code just hides the progress
        // view.
        switch (requestCode) {
            case 20014:
            case 130002:
                dismissLoadingDialog();
                NavUtils.showToast(this, getString(R.string.msg_no_data));
                // Only the searchResults list is emptied; the search adapter keeps whatever it
                // last displayed.
                if (searchResults != null && searchResults.size() > 0) {
                    searchResults.clear();
                }
                break;
        }
    }

    @Override
    public void onSuccess(int status, int requestCode, String result, String json, Object addition) {
        Logger.info(TAG, "status:" + status + ", requestCode:" + requestCode + ", result:" + result);
        // The progress view is hidden for every response before it is dispatched by request code.
        progressView.hideView();
        switch (requestCode) {
            case 20014:
                handleNearbyResponse(result, json);
                break;

            case 130002:
                // The loading dialog is dismissed only on the search path; the nearby path does
                // not touch it.
                dismissLoadingDialog();
                handleSearchResponse(result, json);

                break;
        }
    }

    /**
     * @param keyWord
     * @param pageIndex
     * @desc 搜索店
     */
    public void searchStores(String keyWord, String latitude, String longitude, int pageIndex) {
        searchCity = cityName;
        String ccode = CountryManager.getInstance().getCityKeyCode(searchCity);
        Map<String, String> params = new HashMap<String, String>();
        params.put("pool", "store");
        params.put("geoID", ccode);
        params.put("store_name", keyWord);
        if (!TextUtils.isEmpty(longitude) && !TextUtils.isEmpty(latitude)) {
            params.put("longitude", longitude);
            params.put("latitude", latitude);
        }
        params.put("store_type", "0");
        params.put("page_index", String.valueOf(pageIndex));
        params.put("page_size", String.valueOf(50));
        BaseRequest
                .create(this)
                .setUrl("http://api.shop.example/mapi/search")
                .putParams(params)
                .setMethod("post")
                .setRequestCode(130002)
                .setListener(this)
                .execute();
    }

    /**
     * selectedStore may be null here, yet the result is still RESULT_OK.
     */
    final void finishWithResult() {
        Intent data = new Intent();
        data.putExtra("store_info", selectedStore);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // A non-empty city from request 216 replaces cityName for later searches and clears
            // the search list. The nearby list is not reloaded.
            case 216:
                if (data != null) {
                    String selectCity = data.getStringExtra("city");
                    if (!TextUtils.isEmpty(selectCity)) {
                        cityName = selectCity;
                        titleView.getRightItemView().setText(selectCity);
                        searchAdapter.clearStores();
                    }
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK: {
                // In the default state the screen finishes with the selected store as its result,
                // and then the event still reaches super.onKeyDown.
                if (searchState == 0) {
                    finishWithResult();
                    finish();
                } else {
                    searchLayout.setVisibility(View.VISIBLE);
                    searchListView.setVisibility(View.GONE);
                    searchState = 0;
                    searchEditText.setText("");
                    searchAdapter.clearStores();
                    searchResults.clear();
                    // Returning without calling super.onKeyDown keeps the default back handling
                    // from running, so the screen stays open and only leaves search mode.
                    return false;
                }
                break;
            }
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }
}
