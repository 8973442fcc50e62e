package com.renretec.manicure.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.renretec.manicure.entity.CityItem;

/** A tapped city (the first row: the located one) becomes the selected city and is handed back. */
class CityItemClickListener implements AdapterView.OnItemClickListener {
	final CityListActivity activity;

	CityItemClickListener(CityListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String city = position == 0 ? activity.locationCache.getCity() : ((CityItem) activity.cityItems.get(position)).name;
		if (!TextUtils.isEmpty(city)) {
			activity.locationCache.setSelectCity(city);
			activity.setResult(CityListActivity.RESULT_OK, new Intent().putExtra("city", city));
			activity.finish();
		}
	}
}
