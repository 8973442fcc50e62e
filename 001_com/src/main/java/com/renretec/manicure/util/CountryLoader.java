/*
 * Background task that parses the bundled country JSON asset and fills CountryManager's lookup
 * tables. It empties the province and city collections, rebuilds the locale maps, the flat city
 * list and the municipality list, and then sets CountryManager.loaded.
 */
package com.renretec.manicure.util;

import android.content.Context;
import android.text.TextUtils;

import com.renretec.manicure.entity.CountryEntity;

class CountryLoader implements Runnable {
	final CountryManager manager;
	final Context context;

	CountryLoader(CountryManager manager, Context context) {
		this.manager = manager;
		this.context = context;
	}

	@Override
	public void run() {
		manager.citiesByLocale.clear();
		manager.districtsByLocale.clear();
		manager.provinces.clear();
		manager.cities.clear();

		manager.country = new CountryEntity(AssetLoader.readAssetText(context,
				"cities/CN.json"));

		if (manager.country.countryList != null) {

			for (CountryEntity.Country country : manager.country.countryList) {
				if (country.provinceList != null) {
					for (CountryEntity.Province province : country.provinceList) {
						// Provinces without cities or without a locale name are skipped and end up
						// in none of these tables.
						if (province.cityList != null
								&& province.alternatenames != null
								&& !TextUtils
										.isEmpty(province.alternatenames.locale)) {

							// A province whose name contains one of the four municipality names is
							// also added to the municipality list.
							if (province.alternatenames.locale.contains("北京")
									|| province.alternatenames.locale
											.contains("上海")
									|| province.alternatenames.locale
											.contains("天津")
									|| province.alternatenames.locale
											.contains("重庆")) {
								manager.provinces.add(province);
							}

							manager.citiesByLocale.put(
									province.alternatenames.locale,
									province.cityList);
							manager.cities.addAll(province.cityList);
							for (CountryEntity.City city : province.cityList) {
								// A city without districts or without a locale name still joins
								// the flat list, but it gets no district or key-code lookup.
								if (city.districtList != null
										&& city.alternatenames != null
										&& !TextUtils
												.isEmpty(city.alternatenames.locale)) {
									manager.districtsByLocale.put(
											city.alternatenames.locale,
											city.districtList);
									manager.cityByLocale.put(
											city.alternatenames.locale, city);
								}
							}
						}
					}
				}
			}
			// Set only when a country list was parsed; before that, readers can see empty or
			// half-filled tables.
			CountryManager.loaded = true;
		}
	}
}
