package com.renretec.manicure.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One city (a level2 entry), keyed by its code; districtList holds its level3 names.
 */
public class CountryEntity$City implements Serializable {
    private static final long serialVersionUID = -4409311190653462366L;
    final CountryEntity this$0;
    public String keyCode;//地区编号
    public String name;
    public String geoId;
    public CountryEntity$Alternatenames alternatenames;
    public List<String> districtList;//县级城市,列表名

    /**
     * This empty instance gets non-null alternatenames and districtList, unlike the JSON
     * constructor.
     */
    public CountryEntity$City(CountryEntity entity){
        this$0 = entity;
        alternatenames = new CountryEntity$Alternatenames(entity);
        districtList = new ArrayList<>();
    }

    /**
     * Looks up cityIndex inside sdkObject. A null argument leaves every field null, and a missing
     * entry sets only keyCode.
     */
    public CountryEntity$City(CountryEntity entity, JSONObject sdkObject, String cityIndex) {
        this$0 = entity;
        if (sdkObject != null && cityIndex != null) {

            keyCode = cityIndex;

            JSONObject countryObject = sdkObject.optJSONObject(keyCode);
            if (countryObject != null) {
                name = countryObject.optString("name");
                geoId = countryObject.optString("geo_id");
                alternatenames = new CountryEntity$Alternatenames(entity, countryObject.optJSONObject("alternatenames"));
                //level3 县级城市名称
                JSONArray level3Object = countryObject.optJSONArray("level3");
                // districtList stays null when level3 is absent, so callers have to null-check it.
                if (level3Object != null) {
                    districtList = new ArrayList<>();
                    for (int i = 0; i < level3Object.length(); i++) {
                        String districtName = level3Object.optString(i);
                        districtList.add(districtName);
                    }
                }
            }
        }
    }
}
