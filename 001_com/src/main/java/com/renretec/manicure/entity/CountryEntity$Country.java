package com.renretec.manicure.entity;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One country, keyed by its code; its provinces come from the keys of its level1 object.
 */
public class CountryEntity$Country implements Serializable {

    private static final long serialVersionUID = 949813095587690987L;
    final CountryEntity this$0;
    public String keyCode;//国家编号
    public String name;
    public String geoId;
    public CountryEntity$Alternatenames alternatenames;
    public int level1Count;
    public String isoAlpha2;
    public List<String> level1OrderList;//level1 为省级Order
    public List<CountryEntity$Province> provinceList;//省份列表

    public CountryEntity$Country(CountryEntity entity) {
        this$0 = entity;
    }

    /**
     * A null argument leaves every field null. A missing country entry sets only keyCode.
     */
    public CountryEntity$Country(CountryEntity entity, JSONObject sdkObject, String countryIndex) {
        this$0 = entity;
        if (sdkObject != null && countryIndex != null) {

            keyCode = countryIndex;

            JSONObject countryObject = sdkObject.optJSONObject(keyCode);
            if (countryObject != null) {
                name = countryObject.optString("name");
                geoId = countryObject.optString("geo_id");
                alternatenames = new CountryEntity$Alternatenames(entity, countryObject.optJSONObject("alternatenames"));

                // 获取level1属性
                JSONObject level1Object = countryObject.optJSONObject("level1");
                // Without a level1 object, level1Count is 0 and both lists stay null.
                if (level1Object != null) {
                    level1Count = level1Object.optInt("level1_count");
                    isoAlpha2 = level1Object.optString("iso_alpha2");

                    //省级列表
                    JSONArray level1OrderArray = level1Object.optJSONArray("level1_order");
                    // This list is kept separately because provinceList follows key iteration
                    // order, not this array.
                    if (level1OrderArray != null) {
                        level1OrderList = new ArrayList<>();
                        for (int i = 0; i < level1OrderArray.length(); i++) {
                            level1OrderList .add(level1OrderArray.optString(i));
                        }
                    }

                    // 获取省级列表详情
                    provinceList = new ArrayList<>();

                    // level1 mixes metadata keys (level1_count, iso_alpha2, level1_order) with
                    // province entries. Only keys containing "CN" become provinces. provinceList
                    // is non-null whenever level1 exists, but may be empty.
                    Iterator it = level1Object.keys();
                    while (it.hasNext()) {
                        String province = (String) it.next();
                        if (!TextUtils.isEmpty(province) && province.contains("CN")) {
                            CountryEntity$Province pro = new CountryEntity$Province(entity, level1Object, province);
                            provinceList.add(pro);
                        }
                    }

                }
            }
        }
    }
}
