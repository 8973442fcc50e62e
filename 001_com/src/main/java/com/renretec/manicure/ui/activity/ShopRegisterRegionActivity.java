/*
 * Lets the user pick a region for shop registration from a list headed by the current city, with a
 * letter strip and a floating letter overlay. The header shows the city saved in LocationPrefs or,
 * failing that, a locating prompt that LocationHelper callbacks replace with the located city.
 * City data is loaded on a background thread by ShopRegisterRegionLoadRunnable, while
 * loadProvinces and loadSortedProvinces append to the shared cityItems list. Picks from child
 * screens come back through onActivityResult and are forwarded to the caller as province, city and
 * district.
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
import com.renretec.manicure.ui.BaseActivity;
import com.renretec.manicure.ui.adapter.CityListAdapter;
import com.renretec.manicure.ui.view.DefaultTitleView;
import com.renretec.manicure.ui.view.LetterView;
import com.renretec.manicure.util.CountryManager;
import com.renretec.manicure.util.LocationCallback;
import com.renretec.manicure.util.LocationHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 店铺注册，选择地区
 */
public class ShopRegisterRegionActivity extends BaseActivity implements LocationCallback
{
    /** 日志TAG */
    public static final String TAG = ShopRegisterRegionActivity.class.getSimpleName();

    @Override
    public String getPageName()
    {
        return ShopRegisterRegionActivity.class.getSimpleName();
    }

    /** 标题栏 */
    private DefaultTitleView titleView;

    /** 选择地区列表 */
    ListView regionList;

    /** 字母提示 */
    TextView overlayText;

    /** 字母控件 */
    private LetterView letterView;

    ShopRegisterRegionHideRunnable letterListener;

    /** 城市数据 */
    ArrayList<CityItem> cityItems;

    /** 悬浮的字母View */
    private WindowManager windowManager;

    Handler handler = new Handler();

    /** 列表适配器 */
    CityListAdapter regionAdapter;

    /** 城市偏好 */
    LocationPrefs cityStore;

    /**
     * True while the header shows the locating prompt instead of a city; set in initViews and
     * onLocationFailed, and cleared when a location with a city arrives.
     */
    boolean locating;
    
    String province;

    private String currentCity;
    
    // 定位助手
    @SuppressLint("HandlerLeak")
    LocationHelper locationHelper;
    
    /**
     * Orders the provinces in loadSortedProvinces.
     */
    Comparator<CityItem> pinyinComparator = new ShopRegisterRegionPinyinComparator(this);

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_shop_register_region);
        // Created and subscribed before initViews; onDestroy unsubscribes, stops and destroys it.
        locationHelper = new LocationHelper(this);
        locationHelper.addListener(this);

        initViews();
    }

    @Override
    protected void initViews()
    {
        titleView = (DefaultTitleView) findViewById(R.id.common_title);
        titleView.setTitle(R.string.store_regist_location);
        titleView.setOnTitleClickListener(new ShopRegisterRegionBackCallback(this));

        regionList = (ListView) findViewById(R.id.regions_list);
        regionList.setOnItemClickListener(new ShopRegisterRegionItemClickListener(this));
        cityItems = new ArrayList<CityItem>();
        letterView = (LetterView) findViewById(R.id.letter_view);
        letterView.setOnTouchingLetterChangedListener(new RegionSelectListener(this));
        letterListener = new ShopRegisterRegionHideRunnable(this);

        addOverlayView();
        regionAdapter = new CityListAdapter(this);
        regionList.setAdapter(regionAdapter);
        cityStore = LocationPrefs.getInstance(this);
        // A saved city fills the header at once; otherwise the header shows the locating prompt
        // until onLocationUpdated supplies a city.
        currentCity = cityStore.getCity();
        if (!TextUtils.isEmpty(currentCity))
        {
            regionAdapter.setHeader(currentCity);
        }
        else
        {
            locating = true;
            regionAdapter.setHeader(getString(R.string.settings_location));
        }
        // Loading starts only after the adapter and header are set, and runs off the UI thread.
        loadCitiesAsync();
    }

    private void addOverlayView()
    {
        overlayText = (TextView) LayoutInflater.from(this).inflate(R.layout.view_overlay_text, null);
        overlayText.setVisibility(View.INVISIBLE);
        // The overlay is not touchable and not focusable, so it never takes touches or focus from
        // the list beneath; it starts invisible.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        windowManager = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        // The overlay is added straight to the window manager, so onDestroy must remove it or the
        // view outlives the activity.
        windowManager.addView(overlayText, lp);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        if (windowManager != null)
        {
            windowManager.removeView(overlayText);
            // Set to null so the removal happens only once.
            windowManager = null;
        }
        locationHelper.removeListener(this);
        locationHelper.stopLocation();
        locationHelper.destroyLocation();
    }

    private void loadCitiesAsync()
    {
        new Thread(new ShopRegisterRegionLoadRunnable(this)).start();
    }

    final void loadProvinces()
    {
        // A CityItem built from an empty string and "-" is added first, ahead of the
        // municipalities.
        CityItem cityItem = new CityItem("", "-");
        cityItems.add(cityItem);
        List<CountryEntity.Province> municipalities = CountryManager.getInstance().getMunicipalities();
        for (int i = 0; i < municipalities.size(); i++)
        {
            CountryEntity.Province province = municipalities.get(i);
            CityItem city = new CityItem();
            city.setName(province.alternatenames.locale);
            // Municipalities get an empty pinyin and a city list looked up by their locale name.
            city.setPinyi("");
            city.cnCities = CountryManager.getInstance().getCities(province.alternatenames.locale);
            cityItems.add(city);
        }
    }

    final void loadSortedProvinces()
    {
        List<CityItem> provinces = new ArrayList<CityItem>();
        List<CountryEntity.Province> countryProvinces = CountryManager.getInstance().getCountryProvinces();
        for (int i = 0; i < countryProvinces.size(); i++)
        {
            CountryEntity.Province province = countryProvinces.get(i);
            CityItem city = new CityItem();
            city.setName(province.alternatenames.locale);
            city.setPinyi(province.alternatenames.pingYin);
            city.cnCities = province.cityList;
            provinces.add(city);
        }
        // Only these provinces are sorted. They are appended after whatever cityItems already
        // holds, so the block added by loadProvinces stays in front if it ran first.
        Collections.sort(provinces, pinyinComparator);
        cityItems.addAll(provinces);
    }

    @Override
    public void onLocationUpdated(AMapLocation location)
    {
        // Fixes without a city name are ignored; the header changes only for a non-empty city.
        if (location != null && !TextUtils.isEmpty(location.getCity()))
        {
            currentCity = location.getCity();
            locating = false;
            if (!currentCity.equals(""))
            {
                regionAdapter.setHeader(currentCity);
            }
        }
    }

    @Override
    public void onLocationFailed()
    {
        // Puts the header back to the locating prompt, even if a city was shown before.
        locating = true;
        regionAdapter.setHeader(getString(R.string.settings_location));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // 212: a child screen returned a city and a district, which are forwarded together with
        // this activity's province.
        if (requestCode == 212)
        {
            if (resultCode == RESULT_OK)
            {
                String city = data.getStringExtra("city");
                String district = data.getStringExtra("district");
                Intent intent = new Intent();
                intent.putExtra("province", province);
                intent.putExtra("city", city);
                intent.putExtra("district", district);
                setResult(RESULT_OK, intent);
                finish();
            }
        }
        else if (requestCode == 307)
        {
            if (resultCode == RESULT_OK)
            {
                String district = data.getStringExtra("district");
                Intent intent = new Intent();
                // 307: province gets a 市 suffix if it lacks one, so 北京 becomes 北京市 while 上海市 is
                // kept, and currentCity is sent as the city.
                if (!province.endsWith("市"))
                {
                    intent.putExtra("province", province + "市");
                }
                else
                {
                    intent.putExtra("province", province);
                }
                intent.putExtra("city", currentCity);
                intent.putExtra("district", district);
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }
}
