/*
 * Lets the user pick a shop location on an AMap 2D map and hands it back to the calling screen.
 * Long-pressing the map, or tapping the current marker, sends a reverse-geocode query, and its
 * result places a marker titled with the formatted address and fills the province, city and
 * district fields. Typed searches and region picks from ShopRegisterRegionActivity use forward
 * geocoding, which only moves the camera, while POI search results fill a suggestion list.
 * LocationHelper fixes reach the map's location layer between activate and deactivate. Confirming
 * packs the selected point, the region fields and the info-window text into an Intent with result
 * code 211.
 */
package com.renretec.manicure.ui.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.location.Geocoder;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.AMap.InfoWindowAdapter;
import com.amap.api.maps2d.AMap.OnMapLongClickListener;
import com.amap.api.maps2d.AMap.OnMarkerClickListener;
import com.amap.api.maps2d.CameraUpdate;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.LocationSource.OnLocationChangedListener;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.GeocodeSearch.OnGeocodeSearchListener;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiItemDetail;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.amap.api.services.poisearch.PoiSearch.OnPoiSearchListener;

import com.renretec.manicure.R;
import com.renretec.manicure.location.CoordinateConverter;
import com.renretec.manicure.location.GeoPoint;
import com.renretec.manicure.location.LocationPrefs;
import com.renretec.manicure.ui.BaseActivity2;
import com.renretec.manicure.ui.adapter.AddressListAdapter;
import com.renretec.manicure.util.CountryManager;
import com.renretec.manicure.util.InputMethodHelper;
import com.renretec.manicure.util.LocationCallback;
import com.renretec.manicure.util.LocationHelper;
import com.renretec.manicure.util.NavUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Implements the map, geocode, POI, scroll and location callbacks itself, so every asynchronous
 * result lands on this one instance and reads or writes the same fields below.
 */
public class ShopChooseMapActivity extends BaseActivity2 implements OnScrollListener, InfoWindowAdapter,
        OnMapLongClickListener, OnMarkerClickListener, LocationSource, OnGeocodeSearchListener, OnPoiSearchListener, LocationCallback {

    private MapView mapView;
    private TextView addressText;
    AMap map;
    private UiSettings uiSettings;
    private LocationHelper locationHelper;
    private OnLocationChangedListener locationListener;
    /**
     * When true, onLocationUpdated stops passing fixes to the map's location layer.
     */
    private boolean locationFrozen;
    private Geocoder geocoder;
    private TextView regionText;
    private LocationPrefs locationStore;
    /**
     * Set only by a map long-press and null until then; comfirmClick refuses to finish while it is
     * null, and the reverse-geocode result places its marker here.
     */
    private LatLng selectedPoint;
    /**
     * Built from the stored location read in onCreate and used only for the first reverse-geocode
     * query.
     */
    private LatLng currentPoint;
    private Handler handler = new Handler();
    /**
     * province, city and district start from LocationPrefs, are emptied on each long-press, and
     * are refilled by reverse geocoding or the region picker before they go into the result
     * Intent.
     */
    private String province = "";
    String city = "";
    private String district = "";
    private String specialCity;
    private GeocodeSearch geocodeSearch;
    private Marker selectedMarker;
    EditText searchInput;
    ListView suggestionList;
    AddressListAdapter suggestionAdapter;
    PoiSearch.Query poiQuery;
    private TextView searchButton;
    /**
     * Emptied by doSearch; onScrollStateChanged only reacts while it holds text.
     */
    String lastQuery = "";
    /**
     * Index of the last row shown in the suggestion list, kept up to date by onScroll.
     */
    private int lastVisibleItem = 0;
    private ProgressBar progressBar;
    private TextWatcher searchWatcher = new ShopMapSearchTextWatcher(this);

    /**
     * An empty box only shows a hint toast. Otherwise the text is geocoded within the current
     * city, or within itself as the city when no city is known. The list and adapter are then
     * cleared because onPoiSearched chooses between replacing and appending by checking whether
     * the adapter is empty.
     */
    void doSearch(View view) {
        if (TextUtils.isEmpty(this.searchInput.getText().toString())) {
            NavUtils.showResourceToast(this, R.string.toast_shop_map_address_hint);
        } else {
            if (!TextUtils.isEmpty(this.city)) {
                GeocodeQuery query = new GeocodeQuery(this.searchInput.getText().toString().trim(), this.city);
                this.geocodeSearch.getFromLocationNameAsyn(query);
            } else {
                GeocodeQuery query = new GeocodeQuery(this.searchInput.getText().toString().trim(), this.searchInput.getText().toString().trim());
                this.geocodeSearch.getFromLocationNameAsyn(query);
            }

            this.searchInput.setText("");
            this.suggestionList.setVisibility(View.GONE);
            this.suggestionList.invalidate();
            this.lastQuery = "";
            this.suggestionAdapter.clearAddresses();
            this.suggestionAdapter.notifyDataSetChanged();
            InputMethodHelper.getInstance(this).hideKeyboard(view);
        }
    }

    /**
     * Does nothing until an info window has been filled, because the detail address is read from
     * the TextView that fillInfoWindow stored. special_city is always present in the result, as an
     * empty string when no special-region city is set.
     */
    private void removeFromStack() {
        if (this.addressText != null) {
            Intent intent = new Intent();
            intent.putExtra("longitude", this.selectedPoint.longitude);
            intent.putExtra("latitude", this.selectedPoint.latitude);
            intent.putExtra("province", this.province);
            intent.putExtra("city", this.city);
            intent.putExtra("district", this.district);
            intent.putExtra("detailadress", this.addressText.getText().toString());
            // The city name is also turned into a code through CountryManager, so the caller gets
            // both forms.
            intent.putExtra("geoId", CountryManager.getInstance().getCityKeyCode(this.city));
            if (!TextUtils.isEmpty(this.specialCity)) {
                intent.putExtra("special_city", this.specialCity);
            } else {
                intent.putExtra("special_city", "");
            }

            this.setResult(211, intent);
            this.finish();
        }

    }

    /**
     * Fixes are dropped once the map has called deactivate, which clears the listener.
     */
    @Override
    public void onLocationUpdated(AMapLocation location) {
        if (!locationFrozen && locationListener != null) {
            locationListener.onLocationChanged(location);
        }
    }

    @Override
    public void onLocationFailed() {

    }

    /**
     * Besides filling the view, this keeps a reference to its address TextView, which
     * removeFromStack later reads as the detail address. -65536 is 0xFFFF0000, opaque red, and the
     * span covers the whole title.
     */
    public void fillInfoWindow(Marker marker, View view) {
        String title = marker.getTitle();
        this.addressText = (TextView) view.findViewById(R.id.map_layout_address);
        if (title != null) {
            SpannableString text = new SpannableString(title);
            ForegroundColorSpan span = new ForegroundColorSpan(-65536);
            text.setSpan(span, 0, text.length(), 0);
            this.addressText.setTextSize(15.0F);
            this.addressText.setText(text);
        } else {
            this.addressText.setText("");
        }

    }

    /**
     * The map calls this after setMyLocationEnabled(true) in onCreate; the listener it passes is
     * where onLocationUpdated sends each fix.
     */
    public void activate(OnLocationChangedListener listener) {
        this.locationListener = listener;
        locationHelper.startLocation();
    }

    /**
     * Confirm button handler: a point must have been long-pressed first.
     */
    public void comfirmClick(View view) {
        if (this.selectedPoint == null) {
            NavUtils.showToast(this, this.getString(R.string.toast_shop_map_address_unremeber));
        } else {
            this.removeFromStack();
        }

    }

    public void deactivate() {
        locationListener = null;
    }

    /**
     * Key-up events return false without being dispatched, so only key-down events reach onKeyDown
     * and the views.
     */
    public boolean dispatchKeyEvent(KeyEvent event) {
        return event.getAction() == KeyEvent.ACTION_UP ? false : super.dispatchKeyEvent(event);
    }

    @Override
    protected void initViews() {

    }

    @Override
    public String getPageName() {
        return ShopChooseMapActivity.class.getSimpleName();
    }

    /**
     * Both info-window builders route through fillInfoWindow, so whichever view the map shows also
     * updates addressText.
     */
    public View getInfoContents(Marker marker) {
        View view = this.getLayoutInflater().inflate(R.layout.map_text_view, (ViewGroup) null);
        this.fillInfoWindow(marker, view);
        return view;
    }

    public View getInfoWindow(Marker marker) {
        View view = this.getLayoutInflater().inflate(R.layout.map_custom_view, (ViewGroup) null);
        this.fillInfoWindow(marker, view);
        return view;
    }

    /**
     * 212 matches the request sent by onRightClick; the result code itself is not checked. For a
     * normal region, picking district D in city C shows D and geocodes D within C. For Macau, Hong
     * Kong or Taiwan the city is shown instead and is geocoded within its province.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 212 && data != null) {
            this.province = data.getStringExtra("province");
            this.city = data.getStringExtra("city");
            this.district = data.getStringExtra("district");
            GeocodeQuery query;
            // Macau, Hong Kong and Taiwan are looked up by city within the province
            if (!this.province.startsWith("澳门") && !this.province.startsWith("香港") && !this.province.startsWith("台湾")) {
                this.regionText.setText(this.district);
                query = new GeocodeQuery(this.district, this.city);
                this.specialCity = null;
            } else {
                this.regionText.setText(this.city);
                // specialCity is set only on this branch and is cleared when a different
                // region, or a point outside these regions, is picked later.
                this.specialCity = this.city;
                query = new GeocodeQuery(this.city, this.province);
            }

            this.geocodeSearch.getFromLocationNameAsyn(query);
        }

    }

    /**
     * mapView.onCreate must run before getMap, and the map and its UiSettings must exist before
     * the listeners and settings further down are applied.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The keyboard does not open with the screen.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        this.setContentView(R.layout.activity_shop_choose_map);
        locationHelper = new LocationHelper(this);
        locationHelper.addListener(this);
        this.mapView = (MapView) this.findViewById(R.id.shop_map);
        this.mapView.onCreate(savedInstanceState);
        if (map == null) {
            this.map = this.mapView.getMap();
            this.uiSettings = this.map.getUiSettings();
        }

        this.geocoder = new Geocoder(this);
        this.regionText = (TextView) this.findViewById(R.id.shop_map_city);
        this.locationStore = LocationPrefs.getInstance(this);
        this.province = this.locationStore.getProvince();
        this.city = this.locationStore.getCity();
        // district still holds its empty initializer here, so the stored district is loaded. The
        // region label stays unset when that is empty too.
        if (!TextUtils.isEmpty(this.district)) {
            this.regionText.setText(this.district);
        } else {
            this.district = this.locationStore.getDistrict();
            if (!TextUtils.isEmpty(this.district)) {
                this.regionText.setText(this.district);
            }
        }

        com.renretec.manicure.location.LocationHelper locationReader = new com.renretec.manicure.location.LocationHelper();
        GeoPoint location = locationReader.getLocation(this);
        this.currentPoint = new LatLng(location.latitude, location.longitude);
        this.geocodeSearch = new GeocodeSearch(this);
        this.geocodeSearch.setOnGeocodeSearchListener(this);
        LatLonPoint point = new LatLonPoint(this.currentPoint.latitude, this.currentPoint.longitude);
        // Searches within 200 metres of the point, with the coordinates given in AMap's "autonavi"
        // system.
        RegeocodeQuery query = new RegeocodeQuery(point, 200.0F, "autonavi");
        this.geocodeSearch.getFromLocationAsyn(query);
        NavUtils.showCustomToast(this, this.getString(R.string.waiting_loading_location));
        this.map.setOnMarkerClickListener(this);
        // Street-level zoom 18 is also the zoom that onGeocodeSearched animates to.
        this.map.moveCamera(CameraUpdateFactory.zoomTo(18.0F));
        this.map.setLocationSource(this);
        this.uiSettings.setMyLocationButtonEnabled(true);
        this.map.setMyLocationEnabled(true);
        this.uiSettings.setZoomControlsEnabled(true);
        this.uiSettings.setZoomPosition(1);
        this.map.setOnMapLongClickListener(this);
        this.map.setInfoWindowAdapter(this);
        this.searchButton = (TextView) this.findViewById(R.id.shop_map_search);
        this.searchInput = (EditText) this.findViewById(R.id.shop_map_search_input);
        this.progressBar = (ProgressBar) this.findViewById(R.id.shop_map_progress);
        this.searchButton.setOnClickListener(new ShopMapSearchClickListener(this));
        this.searchInput.setOnEditorActionListener(new ShopMapEditorActionListener(this));
        this.suggestionList = (ListView) this.findViewById(R.id.shop_map_suggestion);
        Drawable divider = this.getResources().getDrawable(R.drawable.bg_list_divider);
        this.suggestionList.setDivider(divider);
        this.suggestionAdapter = new AddressListAdapter(this);
        this.suggestionList.setAdapter(this.suggestionAdapter);
        this.suggestionList.setOnScrollListener(this);
        this.searchInput.addTextChangedListener(this.searchWatcher);
        this.suggestionList.setOnItemClickListener(new ShopMapItemClickListener(this));
    }

    /**
     * The listener is removed before location is stopped and destroyed, so no late fix reaches
     * this finished activity.
     */
    protected void onDestroy() {
        super.onDestroy();
        locationHelper.removeListener(this);
        locationHelper.stopLocation();
        locationHelper.destroyLocation();
        this.mapView.onDestroy();
    }

    /**
     * On code 0 only the first address is used: its point is converted to a LatLng and the camera
     * animates there at zoom 18. No marker is placed and selectedPoint is unchanged, so the user
     * still has to long-press to choose a spot. Codes 27 and 32 get their own toasts, and any
     * other code is appended to a generic message.
     */
    public void onGeocodeSearched(GeocodeResult result, int code) {
        if (code == 0) {
            if (result != null && result.getGeocodeAddressList() != null && result.getGeocodeAddressList().size() > 0) {
                GeocodeAddress address = result.getGeocodeAddressList().get(0);
                CameraUpdate update = CameraUpdateFactory.newLatLngZoom(CoordinateConverter.toLatLng(address.getLatLonPoint()), 18.0F);
                this.map.animateCamera(update);
            } else {
                NavUtils.showResourceToast(this, R.string.flash_shop_000005);
            }
        } else if (code == 27) {
            NavUtils.showResourceToast(this, R.string.flash_00004);
        } else if (code == 32) {
            NavUtils.showResourceToast(this, R.string.flash_00003);
        } else {
            NavUtils.showToast(this, this.getString(R.string.flash_00002) + code);
        }

    }

    /**
     * Back first closes a visible suggestion list and consumes the key. Otherwise the activity
     * finishes and the event still goes to super.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (this.suggestionList.getVisibility() == View.VISIBLE) {
                this.suggestionList.setVisibility(View.GONE);
                return true;
            }

            this.finish();
        }

        return super.onKeyDown(keyCode, event);
    }

    public void onLeftClick(View view) {
        this.finish();
    }

    /**
     * The old marker goes at once, and the region fields are emptied so that onRegeocodeSearched
     * fills them from the new point only.
     */
    public void onMapLongClick(LatLng latLng) {
        if (selectedMarker != null) {
            selectedMarker.remove();
        }
        this.selectedPoint = latLng;
        this.province = "";
        this.city = "";
        this.district = "";
        LatLonPoint point = new LatLonPoint(this.selectedPoint.latitude, this.selectedPoint.longitude);
        RegeocodeQuery query = new RegeocodeQuery(point, 200.0F, "autonavi");
        this.geocodeSearch.getFromLocationAsyn(query);

    }

    /**
     * Only the current selection is re-queried, which redraws its marker and refreshes the fields.
     * Returning false lets the map run its default marker-click handling as well.
     */
    public boolean onMarkerClick(Marker marker) {
        if (this.selectedMarker != null && marker.equals(this.selectedMarker)) {
            LatLonPoint point = new LatLonPoint(this.selectedPoint.latitude, this.selectedPoint.longitude);
            RegeocodeQuery query = new RegeocodeQuery(point, 200.0F, "autonavi");
            this.geocodeSearch.getFromLocationAsyn(query);
        }

        return false;
    }

    protected void onPause() {
        super.onPause();
        this.mapView.onPause();
    }

    public void onPoiItemDetailSearched(PoiItemDetail detail, int code) {
    }

    /**
     * The progress bar is hidden for every outcome, including failures.
     */
    public void onPoiSearched(PoiResult result, int code) {
        progressBar.setVisibility(View.GONE);
        if (code == 0 && result != null && result.getQuery() != null) {
            List<PoiItem> pois = result.getPois();
            if (pois != null && pois.size() > 0) {
                ArrayList titles = new ArrayList();
                ArrayList points = new ArrayList();
                Iterator iterator = pois.iterator();

                while (iterator.hasNext()) {
                    PoiItem item = (PoiItem) iterator.next();
                    // Items without a title are skipped for both lists, so titles and points stay
                    // index-aligned for the adapter.
                    if (!TextUtils.isEmpty(item.getTitle())) {
                        titles.add(item.getTitle());
                        points.add(item.getLatLonPoint());
                    }
                }

                // An empty adapter, as after doSearch, is replaced, and otherwise results are
                // appended. For example, a first page of 10 items followed by a second page of 10
                // gives 20 rows.
                if (this.suggestionAdapter.getCount() == 0) {
                    this.suggestionAdapter.setAddresses(titles);
                    this.suggestionAdapter.setPoints(points);
                } else {
                    this.suggestionAdapter.appendAddresses(titles);
                    this.suggestionAdapter.appendPoints(points);
                }

                if (this.suggestionList.getVisibility() != View.VISIBLE) {
                    this.suggestionList.setVisibility(View.VISIBLE);
                }
            }
        }

    }

    /**
     * The marker is replaced only when a formatted address is present, and that address becomes
     * the title that fillInfoWindow shows. Region fields are overwritten only by non-empty values;
     * a result with an empty city uses the province as the city.
     */
    public void onRegeocodeSearched(RegeocodeResult result, int code) {
        if (code == 0 && result != null && result.getRegeocodeAddress() != null) {
            if (result.getRegeocodeAddress().getFormatAddress() != null && !TextUtils.isEmpty(result.getRegeocodeAddress().getFormatAddress())) {
                if (this.selectedMarker != null) {
                    this.selectedMarker.remove();
                }
                this.selectedMarker = this.map.addMarker(new MarkerOptions().position(this.selectedPoint).title(result.getRegeocodeAddress().getFormatAddress()).icon(BitmapDescriptorFactory.fromResource(R.drawable.shop_map_marker)).draggable(true));
                this.selectedMarker.showInfoWindow();
            }

            if (!TextUtils.isEmpty(result.getRegeocodeAddress().getProvince())) {
                this.province = result.getRegeocodeAddress().getProvince();
                // A point outside Macau, Hong Kong and Taiwan drops the special-region city.
                if (!this.province.startsWith("澳门") && !this.province.startsWith("香港") && !this.province.startsWith("台湾")) {
                    this.specialCity = null;
                }
            }

            if (!TextUtils.isEmpty(result.getRegeocodeAddress().getCity())) {
                this.city = result.getRegeocodeAddress().getCity();
            } else if (!TextUtils.isEmpty(result.getRegeocodeAddress().getProvince())) {
                this.city = result.getRegeocodeAddress().getProvince();
            }

            if (!TextUtils.isEmpty(result.getRegeocodeAddress().getDistrict())) {
                this.district = result.getRegeocodeAddress().getDistrict();
            }
        }

    }

    protected void onResume() {
        super.onResume();
        this.mapView.onResume();
    }

    /**
     * Opens the region picker; its answer comes back through onActivityResult under request code
     * 212.
     */
    public void onRightClick(View view) {
        this.startActivityForResult(new Intent(this, ShopRegisterRegionActivity.class), 212);
    }

    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        this.mapView.onSaveInstanceState(outState);
    }

    /**
     * For example, first row 5 with 8 rows visible gives 12.
     */
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        this.lastVisibleItem = firstVisibleItem + visibleItemCount - 1;
    }

    /**
     * The check needs the list to be at rest, the stored index to match the adapter count, and a
     * non-empty lastQuery.
     */
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        int lastIndex = this.suggestionAdapter.getCount() - 1;
        int count = lastIndex + 1;
        if (scrollState == SCROLL_STATE_IDLE && this.lastVisibleItem == count && !TextUtils.isEmpty(this.lastQuery)) {
        }

    }
}
