/*
 * Shows a list of cities to pick from, with the current city in the list header. initViews sets up
 * the list, the letter index and a floating overlay. It then picks the header text from cached
 * location data and may start an AMap location request with a 12 second timer, while the city data
 * loads on a background thread. onLocationChanged stores each fix in LocationPrefs, and once a
 * city name arrives it updates the header and stops locating. onDestroy removes the overlay,
 * cancels the timer if locating is still on and removes the location updates.
 */
package com.renretec.manicure.ui.activity;

import android.annotation.SuppressLint;
import android.graphics.PixelFormat;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.renretec.manicure.R;
import com.renretec.manicure.location.LocationPrefs;
import com.renretec.manicure.entity.CityItem;
import com.renretec.manicure.entity.CountryEntity;
import com.renretec.manicure.util.CountryManager;
import com.renretec.manicure.util.LocationHelper;
import com.renretec.manicure.util.Logger;
import com.renretec.manicure.ui.BaseActivity;
import com.renretec.manicure.ui.adapter.CityListAdapter;
import com.renretec.manicure.ui.view.DefaultTitleView;
import com.renretec.manicure.ui.view.LetterView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Timer;

@SuppressLint({ "DefaultLocale", "WorldReadableFiles" })
public class CityListActivity extends BaseActivity implements AMapLocationListener, Runnable {
	public static final String TAG = CityListActivity.class.getSimpleName();
	private DefaultTitleView titleView;
	private LetterView letterView;
	private WindowManager windowManager;
	// Holds the header entries from addHeaderItems and the sorted cities from loadCountries.
	ArrayList cityItems;
	
	ListView cityListView;
	CityListAdapter adapter;
	TextView overlayView;
	Handler handler = new Handler();
	Timer locateTimer;
	// Set true in onCreate and false in onDestroy.
	boolean isActive;
	// True only while a location request started by initViews has not yet produced a city.
	boolean locating;
	private String cityName;
	LocationPrefs locationCache;

	@SuppressLint("HandlerLeak")
	LocationManagerProxy locationManager = null;
	LocationHelper locationHelper;
	Comparator pinyinComparator = new PinyinComparator(this);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_citylist);
		isActive = true;
		locationCache = LocationPrefs.getInstance(this);
		initViews();
	}

	@Override
	public String getPageName() {
		return getClass().getSimpleName();
	}
	
	// Adds an invisible TextView as a separate window. The non-touchable and non-focusable flags
	// let touches and keys reach the list below, and onDestroy must remove the view with
	// removeViewImmediate.
	private void initOverlay() {
		LayoutInflater inflater = LayoutInflater.from(this);
		overlayView = (TextView) inflater.inflate(R.layout.city_list_position, null);
		overlayView.setVisibility(View.INVISIBLE);
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.TYPE_APPLICATION,
				WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
						| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
				PixelFormat.TRANSLUCENT);
		windowManager = (WindowManager) this.getSystemService(WINDOW_SERVICE);
		windowManager.addView(overlayView, lp);
	}
	
	private void loadCities() {
		// CityLoaderTask runs off the main thread.
		new Thread(new CityLoaderTask(this)).start();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		isActive = false;
		if (windowManager != null) {
			windowManager.removeViewImmediate(overlayView);
			windowManager = null;
		}
		// The timer exists only when initViews started locating, which is why it is cancelled only
		// in that case.
		if (locating) {
			locateTimer.cancel();
		}
		stopLocating();
	}
	
	final void addHeaderItems() {
		// A placeholder entry with an empty name and "-", followed by a fixed entry for Beijing.
		CityItem currentCity = new CityItem("", "-");
		cityItems.add(currentCity);
		CityItem cityItem = new CityItem();
		cityItem.setName("北京市");
		cityItem.setPinyi("");
		cityItems.add(cityItem);
	}
	
	// Turns each City into a CityItem using its locale name and pinyin, sorts the result with
	// pinyinComparator, and appends it after whatever cityItems already holds.
	final void loadCountries() {
		List<com.renretec.manicure.entity.CityItem> cityTempItems;
		
		cityTempItems = new ArrayList<com.renretec.manicure.entity.CityItem>();
		List<CountryEntity.City> cities = CountryManager.getInstance().getAllCities();
		for (int i = 0; i < cities.size(); i++) {
			CountryEntity.City temp = cities.get(i);
			CityItem city = new CityItem();
			city.setName(temp.alternatenames.locale);
			city.setPinyi(temp.alternatenames.pingYin);
			cityTempItems.add(city);
		}
		Collections.sort(cityTempItems, pinyinComparator);
		cityItems.addAll(cityTempItems);
	}
	
	// Does nothing when locationManager is null, which is the case when initViews never started
	// locating.
	final synchronized void stopLocating() {
		if (locationManager != null) {
			locationManager.removeUpdates(this);
		}
	}

	protected void initViews() {
		titleView = (DefaultTitleView) findViewById(R.id.titlebar);
		titleView.setTitle(R.string.choose_city);
		titleView.setOnTitleClickListener(new CityTitleClickListener(this));

		cityListView = (ListView) findViewById(R.id.listview);
		cityListView.setOnItemClickListener(new CityItemClickListener(this));
		cityItems = new ArrayList();
		letterView = (LetterView) findViewById(R.id.letter_view);
		letterView.setOnTouchingLetterChangedListener(new LetterChangedListener(this));
		locationHelper = new LocationHelper(this);
		initOverlay();
        adapter = new CityListAdapter(this);
        cityListView.setAdapter(adapter);
        
		// There are three cases. A cached city is shown directly. With no city and no cached
		// latitude, locating starts. A cached latitude without a city shows the locate-failed
		// text.
		cityName = locationCache.getCity();
		if (!TextUtils.isEmpty(cityName)) {
			adapter.setHeader(cityName);
		} else if (TextUtils.isEmpty(locationCache.getLatitude())) {
			locating = true;
			adapter.setHeader(getString(R.string.locating));
			locationManager = LocationManagerProxy.getInstance(this);
			// Requests updates every 2000 ms or 10 m from the lbs provider. LocateTimeoutTask is
			// scheduled for 12000 ms, and onLocationChanged cancels it once a city arrives.
			locationManager.requestLocationData("lbs", 2000L, 10.0f, this);
			locateTimer = new Timer();
			locateTimer.schedule(new LocateTimeoutTask(this), 12000L);
		}else {
			adapter.setHeader(getString(R.string.locate_failed));
		}
		loadCities();
	}

	// This and the next three methods are required by the listener interfaces. Only the
	// AMapLocation overload below does any work.
	@Override
	public void onLocationChanged(Location location) {
	}

	@Override
	public void onProviderDisabled(String provider) {
		
	}

	@Override
	public void onProviderEnabled(String provider) {
		
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
		
	}
	
	// Coordinates are cached on every fix, but locating stops only when a fix carries a city.
	// Without one, the request keeps running until the timer fires or onDestroy runs.
	@Override
	public void onLocationChanged(AMapLocation location) {
		if (location != null) {
			Double geoLat = location.getLatitude();
			Double geoLng = location.getLongitude();
			locationCache.setTimestamp(System.currentTimeMillis());
			locationCache.setLongitude(String.valueOf((geoLng)));
			locationCache.setLatitude(String.valueOf(geoLat));
			StringBuffer buffer = new StringBuffer();
			buffer.append("geoLat:" + geoLat + ",geoLng:" + geoLng + ",location method:" + location.getProvider());
			String cityName = "";
			String provinceName = "";
			String district = "";
			if (!TextUtils.isEmpty(location.getProvince())) {
				provinceName = location.getProvince();
				locationCache.setProvince(provinceName);
				buffer.append(",province:" + provinceName);
			}

			if (!TextUtils.isEmpty(location.getCity())) {
				cityName = location.getCity();
				locationCache.setCity(cityName);
				buffer.append(",city:" + cityName);
				if(!cityName.equals("")){
					adapter.setHeader(cityName);
				}
			
				if (!TextUtils.isEmpty(location.getDistrict())) {
					district = location.getDistrict();
					locationCache.setDistrict(district);
					buffer.append(",district:" + district);
				}
				if (!TextUtils.isEmpty(buffer.toString())) {
					Logger.info(TAG, buffer.toString());
				}
				if (locateTimer != null) {
					locateTimer.cancel();
				}
				stopLocating();
				dismissLoadingDialog();
				locating = false;
			}
		}
	}

	@Override
	public void run() {
		
	}
}
