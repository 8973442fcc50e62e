/*
 * Parses a JSON array of "name_geo" strings into two parallel lists, one of city names and one of
 * geo values, plus a name-to-geo map for lookups.
 */
package com.renretec.manicure.entity;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class ServiceOpendCityEntity extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 661971776359953338L;
    /**
     * 存储城市名字.
     */
    public List<String> cityList;
    /**
     * 存储城市经纬度.
     */
    public List<String> geoList;
    /**
     * 方便查询需要，如果传入的城市恰巧在所开放的城市里面则返回经纬度，否则返回null.
     */
    public Map<String, String> cityMap;

    public ServiceOpendCityEntity(String jsonStr) {
        super(jsonStr);
        // All three collections are created before parsing, so they are empty, never null, when
        // the body fails to parse.
        cityList = new ArrayList<String>();
        geoList = new ArrayList<String>();
        cityMap = new HashMap<String, String>();
        try {
            JSONArray arrays = new JSONArray(jsonContent);
            for (int i = 0; i < arrays.length(); i++) {
                // Parsing stops at the first entry that is empty or has no "_"; entries after it
                // are never read, even valid ones.
                if (TextUtils.isEmpty(arrays.optString(i))
                        || !arrays.optString(i).contains("_"))
                    break;
                // split with limit -1 keeps empty parts, so "X_" gives name "X" and geo "". For
                // "X_Y_Z" only X and Y are kept. A repeated name appears twice in both lists, but
                // the map keeps the later geo.
                String tempCityName = arrays.optString(i).split("_", -1)[0];
                String tempGeo = arrays.optString(i).split("_", -1)[1];
                cityList.add(tempCityName);
                geoList.add(tempGeo);
                cityMap.put(tempCityName, tempGeo);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
