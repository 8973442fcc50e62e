package com.renretec.manicure.entity;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/**
 * One province, keyed by its code; its cities come from the keys of its level2 object.
 */
public class CountryEntity$Province implements Serializable {

    private static final long serialVersionUID = -1403565776442943169L;
    final CountryEntity this$0;
    public String keyCode;//省份编码
    public String name;
    public String geoId;
    public CountryEntity$Alternatenames alternatenames;
    public int level2Len;
    public List<CountryEntity$City> cityList;//城市列表

    public CountryEntity$Province(CountryEntity entity) {
        this$0 = entity;
    }

    public CountryEntity$Province(CountryEntity entity, JSONObject sdkObject, String provinceIndex) {
        this$0 = entity;
        if (sdkObject != null && provinceIndex != null) {

            keyCode = provinceIndex;

            JSONObject provinceObject = sdkObject.optJSONObject(keyCode);

            if (provinceObject != null) {
                name = provinceObject.optString("name");
                geoId = provinceObject.optString("geo_id");
                alternatenames = new CountryEntity$Alternatenames(entity, provinceObject.optJSONObject("alternatenames"));

                // Taken as given and never compared with the number of cities parsed; 0 when
                // absent.
                level2Len = provinceObject.optInt("level2_len");

                JSONObject cityObject = provinceObject.optJSONObject("level2");
                // cityList stays null when level2 is absent, and is empty when no key passes the
                // filter.
                if (cityObject != null) {
                    cityList = new ArrayList<>();

                    Iterator it = cityObject.keys();
                    while (it.hasNext()) {
                        String cityIndex = (String) it.next();
                        // Same filter as provinces: only keys containing "CN" become cities, which
                        // skips any metadata keys.
                        if (!TextUtils.isEmpty(cityIndex) && cityIndex.contains("CN")) {
                            CountryEntity$City city = new CountryEntity$City(entity, cityObject, cityIndex);
                            cityList.add(city);
                        }
                    }
                }
            }
        }
    }
}
