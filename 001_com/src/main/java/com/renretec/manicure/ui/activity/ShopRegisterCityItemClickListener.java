/*
 * On a city tap, stores the name in province, then either returns it straight away or opens the
 * district picker for it.
 */
package com.renretec.manicure.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.renretec.manicure.util.CountryManager;
import com.renretec.manicure.util.NavUtils;

import java.util.ArrayList;

class ShopRegisterCityItemClickListener implements AdapterView.OnItemClickListener {
  ShopRegisterCityItemClickListener(ShopRegisterCityActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    activity.province = activity.cityNames.get(position);
    ArrayList<String> districts = (ArrayList<String>) CountryManager.getInstance().getDistricts(activity.cityNames.get(position));
    // A city with no district list (null or empty) ends the picker with RESULT_OK and the name
    // under "city". Otherwise the districts go under "bundle_district_list" to
    // ShopRegisterDistrictActivity, started with request code 307.
    if (districts == null || districts.size() == 0) {
      Intent intent = new Intent();
      intent.putExtra("city", activity.province);
      activity.setResult(Activity.RESULT_OK, intent);
      activity.finish();
    } else {
      Bundle args = new Bundle();
      args.putSerializable("bundle_district_list", districts);
      NavUtils.startActivityForResultWithBundle(activity, ShopRegisterDistrictActivity.class, 307, args);
    }
  }

  final ShopRegisterCityActivity activity;
}
