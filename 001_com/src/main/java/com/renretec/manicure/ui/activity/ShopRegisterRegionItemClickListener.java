/*
 * Turns a tap in the region list into a city list for ShopRegisterCityActivity. That activity is
 * started for a result with request code 212, with the localised city names under
 * "bundle_city_list".
 */
package com.renretec.manicure.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.renretec.manicure.entity.CountryEntity;
import com.renretec.manicure.util.CountryManager;
import com.renretec.manicure.util.NavUtils;

import java.util.ArrayList;
import java.util.List;
import com.renretec.manicure.R;

class ShopRegisterRegionItemClickListener implements AdapterView.OnItemClickListener {
  ShopRegisterRegionItemClickListener(ShopRegisterRegionActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    Bundle args = new Bundle();
    // Row 0 is the location row. While locating, it shows the locating text and stops location
    // without opening anything; otherwise it uses the stored province, or the default province
    // when that is empty.
    if (position == 0) {
      if (activity.locating) {
        activity.regionAdapter.setHeader(activity.getString(R.string.locating));
        activity.locationHelper.stopLocation();
      } else {
        activity.province = activity.cityStore.getProvince();
        if (TextUtils.isEmpty(activity.province)) {
          activity.province = activity.cityStore.getDefaultProvince();
        }
        ArrayList<String> cities = new ArrayList<String>();
        // Names come from CountryManager for the chosen province, one entry per city.
        List<CountryEntity.City> dbCities = CountryManager.getInstance().getCities(activity.province);
        for (int i = 0; i < dbCities.size(); i++) {
          cities.add(dbCities.get(i).alternatenames.locale);
        }
        args.putSerializable("bundle_city_list", cities);
        NavUtils.startActivityForResultWithBundle(activity, ShopRegisterCityActivity.class, 212, args);
      }
    } else {
      ArrayList<String> cities = new ArrayList<String>();
      // Other rows index cityItems by the row position itself, so a tap on row 4 reads
      // cityItems.get(4) and lists its cnCities.
      activity.province = activity.cityItems.get(position).name;
      for (int i = 0; i < activity.cityItems.get(position).cnCities.size(); i++) {
        cities.add(activity.cityItems.get(position).cnCities.get(i).alternatenames.locale);
      }
      args.putSerializable("bundle_city_list", cities);
      NavUtils.startActivityForResultWithBundle(activity, ShopRegisterCityActivity.class, 212, args);
    }
  }

  final ShopRegisterRegionActivity activity;
}
