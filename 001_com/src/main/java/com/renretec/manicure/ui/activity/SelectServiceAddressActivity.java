/*
 * Lets the user pick a service address on a map and returns it to the calling screen. onCreate
 * reads an optional latitude, longitude, address and title from the intent extras. If an address
 * is given, the map centers on that point and the search box is pre-filled; otherwise the first
 * location fix from LocationHelper centers the map. Whenever the camera settles, a nearby POI
 * search runs, and keyword searches run through searchPoi. Picking a list item while the search
 * layout is visible starts a reverse-geocode of that POI. A non-empty formatted address sends the
 * coordinates, address and POI title back through setResult.
 */
package com.renretec.manicure.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.renretec.manicure.R;
import com.renretec.manicure.location.CoordinateConverter;
import com.renretec.manicure.location.LocationPrefs;
import com.renretec.manicure.ui.BaseActivity2;
import com.renretec.manicure.ui.adapter.PoiListAdapter;
import com.renretec.manicure.util.InputMethodHelper;
import com.renretec.manicure.util.LocationCallback;
import com.renretec.manicure.util.LocationHelper;
import com.renretec.manicure.util.Logger;
import com.renretec.manicure.util.NavUtils;
import com.renretec.manicure.util.ScreenUtils;

/** 选择服务地址的地图页. */
public class SelectServiceAddressActivity extends BaseActivity2 implements AdapterView.OnItemClickListener,
        AMap.InfoWindowAdapter, AMap.OnCameraChangeListener, AMap.OnMapLongClickListener,
        AMap.OnMarkerClickListener, LocationSource, GeocodeSearch.OnGeocodeSearchListener, LocationCallback {

    /**
     * Fetched from mapView only once, inside the null check in onCreate; every map call after that
     * goes through this reference.
     */
    AMap aMap;

    /**
     * Filled from LocationPrefs in onCreate and passed as the city of every keyword search in
     * searchPoi.
     */
    private String cityCode = "";

    ListView resultList;

    ImageView markerView;

    private ImageView locateButton;

    EditText searchEdit;

    private UiSettings uiSettings;

    GeocodeSearch geocodeSearch;

    /** 确定按钮. */
    View confirmView;

    /** 定位成功后显示的 Marker. */
    private Marker locationMarker;

    /**
     * Backs resultList; onItemClick reads the picked PoiItem from it by list position.
     */
    PoiListAdapter poiAdapter;

    /** 初始化页面时传过来的经纬度. */
    private LatLng initialLatLng;

    /** 初始化页面时传过来的详细地址. */
    String initialAddress;

    /** 被选中的 {@link PoiItem}. */
    PoiItem selectedPoi;

    /** 选择的经纬度. */
    LatLng selectedLatLng;

    /** INFO WINDOW内的标题 TextView. */
    private TextView infoTitleView;

    /** 搜索框的清除按钮. */
    ImageView clearTextButton;

    /** 结果列表的占位提示框. */
    View hintLayout;

    /** 被选中的 Marker. */
    private Marker lastMarker;

    /** 进入页面时附带过来的标题. */
    private String initialTitle;

    /** 地图控件. */
    private MapView mapView;

    /**
     * Created in onCreate with this activity registered as a listener. It is started from activate
     * and released in onDestroy.
     */
    private LocationHelper locationHelper;

    /** ListView的脚注View，空布局. */
    private View emptyFooter;

    /** 当前位置. */
    LatLng myLocation;

    /** 是否已获取到定位. */
    private boolean locationReceived;

    /** 结果列表外面的布局. */
    View resultPanel;

    /** 弹跳动画. */
    Animation bounceAnimation;

    View searchLayout;

    /**
     * Cleared in the second branch of onItemClick, when a list item is picked while the search
     * layout is hidden.
     */
    public boolean suppressCameraSearch = true;

    /**
     * Set to false just before the camera jumps to a picked list item.
     */
    private boolean cameraSearchEnabled = true;

    /** true的话，在文本变化的时候触发查找. */
    boolean allowPoiSearch = true;

    /** 是否有我的位置. */
    private boolean hasLocation = false;

    /**
     * Left empty because every view is looked up in onCreate, after setContentView.
     */
    @Override
    protected void initViews() {

    }

    @Override
    public String getPageName() {
        return SelectServiceAddressActivity.class.getSimpleName();
    }

    /**
     * Inflates a fresh custom_info_contents view on every call and fills its title through
     * renderInfoWindow.
     */
    @Override
    public View getInfoContents(Marker marker) {
        View view = getLayoutInflater().inflate(R.layout.custom_info_contents, null);
        renderInfoWindow(marker, view);
        return view;
    }

    /**
     * Same as getInfoContents, but uses the custom_info_window layout, so each call gets its own
     * new view.
     */
    @Override
    public View getInfoWindow(Marker marker) {
        View view = getLayoutInflater().inflate(R.layout.custom_info_window, null);
        renderInfoWindow(marker, view);
        return view;
    }

    /**
     * Nothing happens while the camera is still moving; the search waits for onCameraChangeFinish.
     */
    @Override
    public void onCameraChange(CameraPosition position) {

    }

    /**
     * Runs a keyword-less POI search of the address and residential types, at most 20 results,
     * within 1000 m of the settled map center. The results go to a
     * SelectServicePoiSearchResultListener that holds this activity.
     */
    @Override
    public void onCameraChangeFinish(CameraPosition position) {
        LatLng target = position.target;
        // With no preset address, searches stay off until onLocationUpdated sets hasLocation. For
        // example, a settle before the first fix is ignored, but the settle after the camera moves
        // to the fix does search.
        if (!TextUtils.isEmpty(initialAddress) || hasLocation) {
            PoiSearch.Query query = new PoiSearch.Query("", "地名地址|商务住宅");
            query.setPageSize(20);
            PoiSearch search = new PoiSearch(this, query);
            search.setBound(new PoiSearch.SearchBound(new LatLonPoint(target.latitude, target.longitude), 1000));
            search.setOnPoiSearchListener(new SelectServicePoiSearchResultListener(this));
            search.searchPOIAsyn();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard closed when the page opens, even though the search box can be
        // pre-filled.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_location_select);
        locationHelper = new LocationHelper(this);
        locationHelper.addListener(this);
        // init data
        Bundle bundle = getIntent().getExtras();
        // Bundle.getDouble gives 0.0 for a missing key; these values are only turned into
        // initialLatLng when an address was passed.
        double latitude = bundle.getDouble("lat_key");
        double longitude = bundle.getDouble("lon_key");
        initialAddress = bundle.getString("address_key");
        initialTitle = bundle.getString("title_key");
        // initialLatLng stays null without an address. onLocationUpdated uses that null to decide
        // whether the first fix should move the camera.
        if (!TextUtils.isEmpty(initialAddress)) {
            initialLatLng = new LatLng(latitude, longitude);
        }
        // Map
        mapView = (MapView) findViewById(R.id.act_map_mv_map);
        // The MapView lifecycle must be forwarded before getMap is used; onResume, onPause,
        // onSaveInstanceState and onDestroy forward the rest.
        mapView.onCreate(savedInstanceState);
        if (aMap == null) {
            aMap = mapView.getMap();
            uiSettings = aMap.getUiSettings();
        }
        cityCode = LocationPrefs.getInstance(this).getCity();
        geocodeSearch = new GeocodeSearch(this);
        geocodeSearch.setOnGeocodeSearchListener(this);
        aMap.setOnMarkerClickListener(this);
        // Sets zoom level 19 once. Later camera moves in this page use changeLatLng, which keeps
        // this zoom.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(19));
        aMap.setLocationSource(this);// 设置定位监听
        uiSettings.setMyLocationButtonEnabled(true);// 设置默认定位按钮是否显示
        // Enabling the location layer makes AMap call activate on the LocationSource set just
        // above, which starts LocationHelper.
        aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
        uiSettings.setZoomControlsEnabled(false);
        // The built-in location button ends up hidden; locateButton, wired at the end of onCreate,
        // takes its place.
        uiSettings.setMyLocationButtonEnabled(false);
        aMap.setOnMapLongClickListener(this);
        aMap.setInfoWindowAdapter(this);
        aMap.setLocationSource(this);
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        // Fully transparent stroke and fill, plus zero stroke width, hide the accuracy circle
        // around the location dot.
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));
        myLocationStyle.strokeWidth(0);
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setMyLocationRotateAngle(180);
        // 结果列表
        resultPanel = findViewById(R.id.act_location_sl_result_panel);
        resultPanel.setVisibility(View.GONE);
        hintLayout = findViewById(R.id.act_location_fl_hint_layout);
        clearTextButton = (ImageView) findViewById(R.id.act_location_iv_clear_text);
        // INVISIBLE rather than GONE, so the clear button keeps its space in the search bar.
        clearTextButton.setVisibility(View.INVISIBLE);
        clearTextButton.setOnClickListener(new SelectServiceClearListener(this));
        searchEdit = (EditText) findViewById(R.id.act_location_et_search_edit);
        // Every text change in the search box is handed to SelectServiceTextWatcher, together with
        // this activity.
        searchEdit.addTextChangedListener(new SelectServiceTextWatcher(this));
        markerView = (ImageView) findViewById(R.id.act_location_iv_marker);
        confirmView = findViewById(R.id.confirm_btn);
        confirmView.setOnClickListener(new SelectServiceLocateListener(this));
        searchLayout = findViewById(R.id.act_location_fl_search_layout);
        resultList = (ListView) findViewById(R.id.act_location_sl_result_list);
        resultList.setOnItemClickListener(this);
        aMap.setOnCameraChangeListener(this);
        emptyFooter = LayoutInflater.from(this).inflate(R.layout.view_empty_footer, null);
        poiAdapter = new PoiListAdapter(this);
        resultList.setAdapter(poiAdapter);
        // The marker is not laid out yet in onCreate, so it is measured by hand. Its bottom margin
        // is set to half its height, so a 60 px image gets a 30 px margin.
        ScreenUtils.measureView(markerView);
        int height = markerView.getMeasuredHeight();
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) markerView.getLayoutParams();
        layoutParams.bottomMargin = height / 2;
        markerView.setLayoutParams(layoutParams);
        Logger.log("LatLng: " + latitude + " " + longitude + "  " + initialAddress);
        // allowPoiSearch is cleared before setText because setText fires the text watcher right
        // away.
        if (!TextUtils.isEmpty(initialAddress)) {
            // 移动至中点
            aMap.moveCamera(CameraUpdateFactory.changeLatLng(initialLatLng));
            // 设置不自动搜索
            allowPoiSearch = false;
            // The preset title is preferred over the full address for the search box text.
            if (!TextUtils.isEmpty(initialTitle)) {
                searchEdit.setText(initialTitle);
            } else {
                searchEdit.setText(initialAddress);
            }
            // Puts the cursor after the last character of the pre-filled text.
            searchEdit.setSelection(searchEdit.getText().toString().length());
            // The confirm button shows right away only when an address was passed in; in the other
            // case, onItemClick shows it later.
            confirmView.setVisibility(View.VISIBLE);
        } else {
            confirmView.setVisibility(View.GONE);
        }
        // SelectServiceAnimationListener receives the start and end events of the bounce
        // animation.
        bounceAnimation = AnimationUtils.loadAnimation(this, R.anim.location_select_bounce);
        bounceAnimation.setAnimationListener(new SelectServiceAnimationListener(this));
        locateButton = (ImageView) findViewById(R.id.act_location_iv_locate);
        locateButton.setOnClickListener(new SelectServiceMoveCameraListener(this));
    }

    /**
     * The listener is removed before location is stopped and destroyed, so no update reaches this
     * page while it is being torn down.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        locationHelper.removeListener(this);
        locationHelper.stopLocation();
        locationHelper.destroyLocation();
        mapView.onDestroy();
    }

    /**
     * Result codes are handled as follows: 0 is success, 27 is a network error, 32 is a key error,
     * and any other code shows the generic error text followed by the code (for example, 33 shows
     * the text plus "33"). On success, the camera animates to the first geocoded address at zoom
     * 18.
     */
    @Override
    public void onGeocodeSearched(GeocodeResult result, int rCode) {
        if (rCode == 0) {
            if (result != null && result.getGeocodeAddressList() != null && result.getGeocodeAddressList().size() > 0) {
                GeocodeAddress address = result.getGeocodeAddressList().get(0);
                Logger.log("onGeocodeSearched: " + address.getDistrict());
                Logger.log("onGeocodeSearched: " + address.getFormatAddress());
                aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(CoordinateConverter.toLatLng(address
                        .getLatLonPoint()), 18));
            } else {
                NavUtils.showResourceToast((Context) this, R.string.no_result);
                Logger.log("onGeocodeSearched: no_result");
            }
        } else if (rCode == 27) {
            NavUtils.showResourceToast((Context) this, R.string.error_network);
        } else if (rCode == 32) {
            NavUtils.showResourceToast((Context) this, R.string.error_key);
        } else {
            NavUtils.showToast((Context) this, getString(R.string.error_other) + rCode);
        }
    }

    /**
     * Works in one of two modes, chosen by whether searchLayout is visible.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Stores the picked POI and its point, then reverse-geocodes that point within 200 m. The
        // loading dialog shown here is closed in onRegeocodeSearched, which finishes the page when
        // it gets a formatted address.
        if (searchLayout.getVisibility() != View.GONE) {
            Logger.log("onItemClick1");
            PoiItem poiItem = poiAdapter.getItem(position);
            LatLonPoint point = poiItem.getLatLonPoint();
            LatLng itemLatLng = new LatLng(point.getLatitude(), point.getLongitude());
            selectedLatLng = itemLatLng;
            selectedPoi = poiItem;
            LatLonPoint latLonPoint = new LatLonPoint(selectedLatLng.latitude, selectedLatLng.longitude);
            RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200f, GeocodeSearch.AMAP);
            geocodeSearch.getFromLocationAsyn(query);
            showLoadingDialog();
        } else {
            // Restores the map layout, shows the confirm button, moves the camera to the picked
            // POI and hides the keyboard.
            Logger.log("onItemClick1");
            suppressCameraSearch = false;
            resultList.setVisibility(View.GONE);
            searchLayout.setVisibility(View.VISIBLE);
            confirmView.setVisibility(View.VISIBLE);
            PoiItem poiItem = poiAdapter.getItem(position);
            selectedPoi = poiItem;
            LatLonPoint point = poiItem.getLatLonPoint();
            LatLng itemLatLng = new LatLng(point.getLatitude(), point.getLongitude());
            selectedLatLng = itemLatLng;
            cameraSearchEnabled = false;
            aMap.moveCamera(CameraUpdateFactory.changeLatLng(itemLatLng));
            InputMethodHelper.getInstance(this).hideKeyboard(searchEdit);
            hintLayout.setVisibility(View.GONE);
            // Cleared before setText so that writing the POI title into the box does not count as
            // new input for the text watcher.
            allowPoiSearch = false;
            searchEdit.setText(poiItem.getTitle());
            searchEdit.setSelection(searchEdit.getText().toString().length());
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the page and is then also passed on to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    public void onLeftClick(View v) {
        finish();
    }

    @Override
    public void onMapLongClick(LatLng latLng) {

    }

    /**
     * Reverse-geocodes selectedLatLng only when the clicked marker is lastMarker, so
     * selectedLatLng must already be set. Returning false lets AMap go on with its own
     * marker-click handling.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        if (lastMarker != null) {
            if (marker.equals(lastMarker)) {
                LatLonPoint latLonPoint = new LatLonPoint(selectedLatLng.latitude, selectedLatLng.longitude);
                RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200f, GeocodeSearch.AMAP);
                geocodeSearch.getFromLocationAsyn(query);
            }
        }
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        // The loading dialog is closed first. Only a non-empty formatted address returns a result;
        // any other result or code shows a message and keeps the page open.
        dismissLoadingDialog();
        if (rCode == 0) {
            if (result != null && result.getRegeocodeAddress() != null
                    && result.getRegeocodeAddress().getFormatAddress() != null
                    && !TextUtils.isEmpty(result.getRegeocodeAddress().getFormatAddress())) {
                backWithAddressInfo(result.getRegeocodeAddress().getFormatAddress());
            } else {
                NavUtils.showResourceToast((Context) this, R.string.no_result);
            }
        } else {
            // Any non-zero code shows the generic error text with the code appended; for example,
            // 27 shows the text followed by "27".
            NavUtils.showToast((Context) this, getString(R.string.error_other) + rCode);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    /**
     * 返回预约地址信息.
     *
     * @param detailaddress 详细地址.
     */
    private void backWithAddressInfo(String detailaddress) {
        Intent intent = new Intent();
        intent.putExtra("longitude", selectedLatLng.longitude);
        intent.putExtra("latitude", selectedLatLng.latitude);
        intent.putExtra("detailadress", detailaddress);
        intent.putExtra("addresstitle", selectedPoi.getTitle());
        setResult(RESULT_OK, intent);
        Logger.log("backWithAddressInfo:  " + selectedLatLng.longitude + "  " + selectedLatLng.latitude + "  "
                + detailaddress + "  " + selectedPoi.getTitle());
        finish();
    }

    /** Poi搜索. */
    void searchPoi(String keyword) {
        // Searches the keyword within cityCode, first page, up to 20 items. Results go to
        // SelectServicePoiSearchListener, a different listener from the one used by the camera
        // search.
        Logger.log("searchPoi");
        PoiSearch.Query query = new PoiSearch.Query(keyword, "", cityCode);
        query.setPageNum(0);// 设置查第一页
        query.setPageSize(20);// 设置每页最多返回多少条poiitem
        PoiSearch search = new PoiSearch(this, query);
        search.setOnPoiSearchListener(new SelectServicePoiSearchListener(this));
        search.searchPOIAsyn();
    }

    /**
     * The AMap listener argument is not kept; location fixes reach this page through
     * onLocationUpdated instead.
     */
    @Override
    public void activate(LocationSource.OnLocationChangedListener onLocationChangedListener) {
        locationHelper.startLocation();
    }

    @Override
    public void onLocationUpdated(AMapLocation aMapLocation) {
        // Only the first fix is used. Once locationReceived is set, later updates change nothing.
        if (!locationReceived) {
            myLocation = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
            locationReceived = true;
            // The camera follows the fix only when no initial point was passed in, so a preset
            // address keeps the map centered on itself.
            if (initialLatLng == null) {
                aMap.moveCamera(CameraUpdateFactory.changeLatLng(myLocation));
            }
            // Lets onCameraChangeFinish start POI searches from now on.
            hasLocation = true;
            // Any earlier location marker is removed first, so at most one is on the map.
            if (locationMarker != null) {
                locationMarker.remove();
            }
            locationMarker = aMap.addMarker(new MarkerOptions().position(myLocation).icon(
                    BitmapDescriptorFactory.fromResource(R.drawable.icon_location)).draggable(true));
            // The options set no title, so renderInfoWindow finds a null title and shows empty
            // text.
            locationMarker.showInfoWindow();
        }
    }

    /**
     * A failed fix leaves hasLocation false, so camera searches stay off unless an initial address
     * was passed.
     */
    @Override
    public void onLocationFailed() {

    }

    @Override
    public void deactivate() {
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Key-up events are dropped here and never dispatched; only other actions, such as
        // key-down, reach onKeyDown.
        if (event.getAction() == KeyEvent.ACTION_UP) {
            return false;
        } else {
            return super.dispatchKeyEvent(event);
        }
    }

    /**
     * Colors a non-null title red across its full length at size 15 and shows empty text for a
     * null title. infoTitleView is replaced by each call, so it always points into the latest
     * inflated view.
     */
    public void renderInfoWindow(Marker marker, View view) {
        String title = marker.getTitle();
        infoTitleView = (TextView) view.findViewById(R.id.map_custom_snippet);
        if (title != null) {
            SpannableString titleText = new SpannableString(title);
            titleText
                    .setSpan(new ForegroundColorSpan(Color.RED), 0, titleText.length(), 0);
            infoTitleView.setTextSize(15);
            infoTitleView.setText(titleText);
        } else {
            infoTitleView.setText("");
        }
    }
}
