/*
 * Lets the user pick a city from an alphabetic list. A header shows the current or located city
 * and the cities the service covers, and the choice goes back to the caller through
 * finishWithCity. loadCityData starts a background thread for the full list, and buildCityList
 * turns every country city into a CityItem sorted with the pinyin comparator. Served cities can
 * arrive twice: first as a cached copy through onResult, then from the network through onSuccess,
 * which also refreshes the cache. Location updates and failures rewrite the header's current-city
 * text, and a letter overlay added to the window in initViews is removed in onDestroy.
 */
package com.renretec.manicure.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.renretec.manicure.R;
import com.renretec.manicure.location.LocationPrefs;
import com.renretec.manicure.entity.CityItem;
import com.renretec.manicure.entity.CountryEntity;
import com.renretec.manicure.entity.ServiceOpendCityEntity;
import com.renretec.manicure.net.BaseRequest;
import com.renretec.manicure.net.ErrorHandler;
import com.renretec.manicure.net.ImageHelper;
import com.renretec.manicure.net.ResultCallback;
import com.renretec.manicure.net.ResultListener;
import com.renretec.manicure.ui.BaseActivity;
import com.renretec.manicure.ui.adapter.CityIndexAdapter;
import com.renretec.manicure.ui.view.CityHeaderListener;
import com.renretec.manicure.ui.view.CityHeaderView;
import com.renretec.manicure.ui.view.DefaultTitleView;
import com.renretec.manicure.ui.view.LetterView;
import com.renretec.manicure.util.CountryManager;
import com.renretec.manicure.util.LocationCallback;
import com.renretec.manicure.util.LocationHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 城市列表，索引
 * 
 * @ClassName: CityListActivity2
 * 
 */
@SuppressLint( { "DefaultLocale", "WorldReadableFiles" })
public class CityListActivity2 extends BaseActivity
        implements ResultCallback, ResultListener, LocationCallback, Runnable {

    public static final String   TAG = CityListActivity2.class.getSimpleName();
    ListView                     listView;
    ArrayList<CityItem>          cities;

    Comparator<CityItem>         comparator;
    private WindowManager        windowManager;
    TextView                     letterOverlay;
    Handler                      handler;
    // True from onCreate until onDestroy.
    boolean                      active;
    CityListHideRunnable         hideRunnable;
    CityIndexAdapter             adapter;
    private String               cityName;

    private DefaultTitleView     titleView;
    private CityHeaderView       headerView;
    private CityHeaderListener   headerListener;
    private LetterView           letterView;
    @SuppressLint("HandlerLeak")
    private LocationPrefs        prefs;

    // The handler, comparator and header listener are made in the constructor, so they exist
    // before onCreate. initViews relies on headerListener already being set.
    public CityListActivity2() {
        handler = new Handler();
        comparator = new CityPinyinComparator(this);
        headerListener = new CityListSideListener(this);
    }

    // A null entity leaves the header unchanged.
    private void applyCityList(ServiceOpendCityEntity entity) {
        if (entity != null) {
            headerView.setAdapterData(entity.cityList);
        }
    }

    // Shows a locating placeholder until onLocationUpdated or onLocationFailed replaces it.
    final void startLocating() {
        headerView.setCurrentCity(getString(R.string.string_city_locating));
        LocationHelper.getInstance(this).startLocation();
    }

    // The overlay is added straight to the window manager, not to the layout, as a translucent,
    // non-touchable, non-focusable view that starts invisible. onDestroy removes it again, so the
    // view is not left attached after the screen ends.
    private void initLetterOverlay() {
        letterOverlay = (TextView) LayoutInflater.from(this)
                .inflate(R.layout.city_list_position, null);
        letterOverlay.setVisibility(View.INVISIBLE);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        windowManager = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        windowManager.addView(letterOverlay, lp);
    }

    // Returns the chosen name to the caller under the "city" extra with RESULT_OK and closes the
    // screen.
    final void finishWithCity(String cityname) {
        Intent data = new Intent();
        data.putExtra("city", cityname);
        setResult(RESULT_OK, data);
        finish();
    }

    private void loadCityData() {
        new Thread(new CityListLoadRunnable(this)).start();
    }

    // Each CityItem takes the locale name and the pinyin, and the batch is sorted before it is
    // added. The batch is appended, not replaced, so cities keeps whatever it already held.
    final void buildCityList() {
        List<CityItem> lands = new ArrayList<CityItem>();
        List<CountryEntity.City> inlands = CountryManager.getInstance().getAllCities();
        for (int i = 0, n = inlands.size(); i < n; i++) {
            CountryEntity.City landHelper = inlands.get(i);
            CityItem land = new CityItem();
            land.setName(landHelper.alternatenames.locale);
            land.setPinyi(landHelper.alternatenames.pingYin);
            lands.add(land);
        }
        Collections.sort(lands, comparator);
        cities.addAll(lands);
    }

    // Fixed parameters ask from time stamp 0. The request code 20036 ties the response to the
    // matching branch in onSuccess.
    private void requestServedCities() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("time_stamp", "0");
        params.put("num", "1");
        params.put("need_news", "1");
        BaseRequest.create(this).setUrl("http://api.example/mapi/get_served_cities").putParams(params)
                .setMethod("post").setRequestCode(20036).setResponseClass(ServiceOpendCityEntity.class)
                .setListener(this).execute();
    }

    @Override
    public void onError(int type, int request, String error) {
        dismissLoadingDialog();
    }

    @Override
    public void onSuccess(int type, int request, String result, final String extra,
            final Object object) {
        dismissLoadingDialog();
        // Only responses to the served-cities request are handled; any other response just closes
        // the loading dialog.
        if (request == 20036) {
            ServiceOpendCityEntity response = (ServiceOpendCityEntity) object;
            // The raw result is cached under the endpoint address only when the error-code check
            // passes. ImageHelper.loadObject in initViews reads the same key.
            if (ErrorHandler.handleErrorCode(this, response.code, response.message)) {
                ImageHelper.save(this, "http://api.example/mapi/get_served_cities", result);
                applyCityList(response);
            }
        }
    }

    @Override
    public void onResult(int request, Object result) {
        // Receives the cached copy; a null result leaves the header unchanged.
        if (result != null) {
            ServiceOpendCityEntity response = (ServiceOpendCityEntity) result;
            applyCityList(response);
        }
    }

    @Override
    public void onLocationUpdated(AMapLocation location) {
        // A null location, or one without a city name, is ignored and the previous header text
        // stays.
        if (location == null || TextUtils.isEmpty(location.getCity())) {
            return;
        }
        String newCity = location.getCity();
        if (!newCity.equals("")) {
            headerView.setCurrentCity(newCity);
        }
    }

    @Override
    public void onLocationFailed() {
        headerView.setCurrentCity(getString(R.string.string_city_location_fail));
    }

    @Override
    protected void initViews() {
        titleView = (DefaultTitleView) findViewById(R.id.title_bar);
        titleView.setTitle(R.string.title_service_city);
        titleView.setOnTitleClickListener(new CityListListener(this));
        listView = (ListView) findViewById(R.id.city_list);
        headerView = new CityHeaderView(this);
        headerView.setOnHeaderItemClickListener(headerListener);
        listView.addHeaderView(headerView);
        listView.setOnItemClickListener(new CityListItemClickListener(this));
        // Created before loadCityData starts, so the list exists by the time it is filled.
        cities = new ArrayList<CityItem>();
        letterView = (LetterView) findViewById(R.id.city_letter);
        letterView.setOnTouchingLetterChangedListener(new CityListLetterListener(this));
        hideRunnable = new CityListHideRunnable(this);
        initLetterOverlay();
        adapter = new CityIndexAdapter(this);
        listView.setAdapter(adapter);

        // The header text is chosen in order. A saved city is shown if there is one. If there is
        // no saved city and no selected city either, locating starts. If only a selected city
        // exists, the location-failure text is shown.
        cityName = prefs.getCity();
        if (!TextUtils.isEmpty(cityName)) {
            headerView.setCurrentCity(cityName);
        } else {
            String selectCity = prefs.getSelectCity();
            if (TextUtils.isEmpty(selectCity)) {
                startLocating();
            } else {
                headerView.setCurrentCity(getString(R.string.string_city_location_fail));
            }
        }
        // The cached served cities are requested first and the network request follows, so
        // onResult and then onSuccess may each update the header.
        loadCityData();
        ImageHelper.loadObject(this, "http://api.example/mapi/get_served_cities", 20036,
                ServiceOpendCityEntity.class, this);
        requestServedCities();
    }

    @Override
    public String getPageName() {
        return getClass().getSimpleName();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_list);
        active = true;
        // prefs is set and the location listener registered before initViews, which reads prefs
        // and may start locating.
        prefs = LocationPrefs.getInstance(this);
        LocationHelper.getInstance(this).addListener(this);
        initViews();
    }

    @Override
    protected void onDestroy() {
        // Clears active and removes the overlay if it was added. It then unregisters the location
        // listener added in onCreate.
        super.onDestroy();
        active = false;
        if (windowManager != null) {
            windowManager.removeViewImmediate(letterOverlay);
            windowManager = null;
        }
        LocationHelper.getInstance(this).removeListener(this);
    }

    @Override
    public void run() {
    }
}
