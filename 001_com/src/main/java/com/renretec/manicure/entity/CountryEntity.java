/*
 * Parses a nested region tree from JSON into serializable objects, going from country to province
 * (level1) to city (level2) to district names (level3). Each constructor looks up its own object
 * by key in the parent object, then builds its children by walking that object's keys, so the
 * object tree follows the JSON nesting. Alternatenames sits at every level and derives a lowercase
 * pinyin string from the locale name. Provinces and cities are kept only when their key contains
 * "CN".
 */
package com.renretec.manicure.entity;

import android.text.TextUtils;

import com.renretec.manicure.util.PinyinConverter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CountryEntity implements Serializable {

    private static final long serialVersionUID = 5169435277564123165L;

    /**
     * Null after the no-arg constructor; otherwise holds one Country per top-level key, in the
     * order the parsed JSONObject yields its keys.
     */
    public List<Country> countryList;

    public CountryEntity(){}

    /**
     * Every top-level key is treated as a country code. If the text is not a JSON object, the
     * exception is thrown before the list is created, so countryList stays null. Any later
     * exception leaves the countries added so far.
     */
    public CountryEntity(String gsonData) {
        try {
            JSONObject sdkJsonObject = new JSONObject(gsonData);
            Iterator it = sdkJsonObject.keys();
            countryList = new ArrayList<>();

            while (it.hasNext()) {
                String countryIndex = (String) it.next();

                Country country = new Country(this, sdkJsonObject, countryIndex);

                countryList.add(country);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static class Country implements Serializable {

        private static final long serialVersionUID = 949813095587690987L;
        public String keyCode;//国家编号
        public String name;
        public String geoId;
        public Alternatenames alternatenames;
        public int level1Count;
        public String isoAlpha2;
        public List<String> level1OrderList;//level1 为省级Order
        public List<Province> provinceList;//省份列表

        public Country(CountryEntity entity) {
        }

        /**
         * keyCode is set even when no object exists under countryIndex; in that case every other
         * field stays null or 0.
         */
        public Country(CountryEntity entity, JSONObject sdkObject, String countryIndex) {
            if (sdkObject != null && countryIndex != null) {

                keyCode = countryIndex;

                JSONObject countryObject = sdkObject.optJSONObject(keyCode);
                if (countryObject != null) {
                    name = countryObject.optString("name");
                    geoId = countryObject.optString("geo_id");
                    // Built even when "alternatenames" is absent; it then gets a null object and
                    // its locale and pingYin stay null.
                    alternatenames = new Alternatenames(entity, countryObject.optJSONObject("alternatenames"));

                    // 获取level1属性
                    JSONObject level1Object = countryObject.optJSONObject("level1");
                    // Without a level1 object, level1Count, isoAlpha2, level1OrderList and
                    // provinceList all keep their defaults of 0 or null.
                    if (level1Object != null) {
                        level1Count = level1Object.optInt("level1_count");
                        isoAlpha2 = level1Object.optString("iso_alpha2");

                        //省级列表
                        JSONArray level1OrderArray = level1Object.optJSONArray("level1_order");
                        if (level1OrderArray != null) {
                            // Holds the level1_order array copied element by element as strings.
                            // It is null when that array is absent, and it is the only list here
                            // that comes with a stated order, because provinceList follows key
                            // iteration.
                            level1OrderList = new ArrayList<>();
                            for (int i = 0; i < level1OrderArray.length(); i++) {
                                level1OrderList .add(level1OrderArray.optString(i));
                            }
                        }

                        // 获取省级列表详情
                        provinceList = new ArrayList<>();

                        Iterator it = level1Object.keys();
                        while (it.hasNext()) {
                            String province = (String) it.next();
                            // The level1 object mixes data keys (level1_count, iso_alpha2,
                            // level1_order) with province codes. This case-sensitive "CN" test is
                            // what keeps the data keys out, so any province whose code lacks "CN"
                            // is dropped as well.
                            if (!TextUtils.isEmpty(province) && province.contains("CN")) {
                                Province pro = new Province(entity, level1Object, province);
                                provinceList.add(pro);
                            }
                        }

                    }
                }
            }
        }
    }

    public static class Province implements Serializable {

        private static final long serialVersionUID = -1403565776442943169L;
        public String keyCode;//省份编码
        public String name;
        public String geoId;
        public Alternatenames alternatenames;
        public int level2Len;
        public List<City> cityList;//城市列表

        public Province(CountryEntity entity) {
        }

        /**
         * Same lookup pattern as Country: keyCode is always set from provinceIndex, and the
         * remaining fields are filled only if an object exists under that key.
         */
        public Province(CountryEntity entity, JSONObject sdkObject, String provinceIndex) {
            if (sdkObject != null && provinceIndex != null) {

                keyCode = provinceIndex;

                JSONObject provinceObject = sdkObject.optJSONObject(keyCode);

                if (provinceObject != null) {
                    name = provinceObject.optString("name");
                    geoId = provinceObject.optString("geo_id");
                    alternatenames = new Alternatenames(entity, provinceObject.optJSONObject("alternatenames"));

                    // Read as its own value and never compared with the size of cityList.
                    level2Len = provinceObject.optInt("level2_len");

                    JSONObject cityObject = provinceObject.optJSONObject("level2");
                    if (cityObject != null) {
                        // Unlike provinceList, which is created as soon as level1 exists, cityList
                        // stays null when "level2" is absent or is not an object.
                        cityList = new ArrayList<>();

                        Iterator it = cityObject.keys();
                        while (it.hasNext()) {
                            String cityIndex = (String) it.next();
                            // City keys pass the same case-sensitive "CN" filter as provinces.
                            if (!TextUtils.isEmpty(cityIndex) && cityIndex.contains("CN")) {
                                City city = new City(entity, cityObject, cityIndex);
                                cityList.add(city);
                            }
                        }
                    }
                }
            }
        }
    }

    public static class City implements Serializable {
        private static final long serialVersionUID = -4409311190653462366L;
        public String keyCode;//地区编号
        public String name;
        public String geoId;
        public Alternatenames alternatenames;
        public List<String> districtList;//县级城市,列表名

        /**
         * Unlike the JSON constructor, which leaves districtList null when there is no level3,
         * this constructor makes alternatenames and districtList non-null but empty.
         */
        public City(CountryEntity entity){
            alternatenames = new Alternatenames(entity);
            districtList = new ArrayList<>();
        }

        public City(CountryEntity entity, JSONObject sdkObject, String cityIndex) {
            if (sdkObject != null && cityIndex != null) {

                keyCode = cityIndex;

                // Holds this city's own object, found by cityIndex inside the level2 object.
                JSONObject countryObject = sdkObject.optJSONObject(keyCode);
                if (countryObject != null) {
                    name = countryObject.optString("name");
                    geoId = countryObject.optString("geo_id");
                    alternatenames = new Alternatenames(entity, countryObject.optJSONObject("alternatenames"));
                    //level3 县级城市名称
                    JSONArray level3Object = countryObject.optJSONArray("level3");
                    if (level3Object != null) {
                        districtList = new ArrayList<>();
                        for (int i = 0; i < level3Object.length(); i++) {
                            // District entries are plain strings with no keys, so none of them are
                            // filtered.
                            String districtName = level3Object.optString(i);
                            districtList.add(districtName);
                        }
                    }
                }
            }
        }
    }

    public static class Alternatenames implements Serializable {

        private static final long serialVersionUID = 1796554935774072742L;
        public String locale;//地区名字(中文)
        public String pingYin;//地区名字(拼音)

        public Alternatenames(CountryEntity entity) {
        }

        /**
         * Both values are taken as given, and pingYin is neither derived from zhText nor
         * lowercased here.
         */
        public Alternatenames(CountryEntity entity, String zhText, String pinText) {
            locale = zhText;
            pingYin = pinText;
        }

        public Alternatenames(CountryEntity entity, JSONObject object) {
            if(object!=null) {
                locale = object.optString("locale");
                // locale has to be read first because pingYin is derived from it. If "locale" is
                // missing, optString gives "" and that is what gets converted.
                pingYin = PinyinConverter.toPinyin(locale);
                // A null result becomes "" and any other result is lowercased. Once the JSON
                // object exists, pingYin is therefore never null.
                if (pingYin == null) {
                    pingYin = "";
                }else{
                    pingYin = pingYin.toLowerCase();
                }
            }
        }
    }
}
