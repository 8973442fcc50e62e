package com.renretec.manicure.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/**
 * Each top-level key of the JSON object becomes one country, and that key is kept as the country's
 * keyCode.
 */
public class CountryEntity implements Serializable {

    private static final long serialVersionUID = 5169435277564123165L;

    public List<CountryEntity$Country> countryList;

    public CountryEntity(){}

    public CountryEntity(String gsonData) {
        try {
            JSONObject sdkJsonObject = new JSONObject(gsonData);
            Iterator it = sdkJsonObject.keys();
            // The list is created only after parsing succeeds, so malformed input leaves
            // countryList null. A later failure keeps the countries already added.
            countryList = new ArrayList<>();

            while (it.hasNext()) {
                String countryIndex = (String) it.next();

                CountryEntity$Country country = new CountryEntity$Country(this, sdkJsonObject, countryIndex);

                countryList.add(country);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
