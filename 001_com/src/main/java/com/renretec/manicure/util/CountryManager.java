/*
 * Singleton that holds country, province, city and district data once CountryLoader has filled it
 * on a background thread. Lookups by locale name return null, and the lists are empty, until
 * loading completes.
 */
package com.renretec.manicure.util;

import android.content.Context;
import android.text.TextUtils;

import com.renretec.manicure.R;
import com.renretec.manicure.entity.CountryEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CountryManager {
	private static CountryManager instance;
	CountryEntity country;
	/**
	 * Keyed by province locale name; the values are the province's own city lists.
	 */
	Map<String, List<CountryEntity.City>> citiesByLocale = new HashMap<String, List<CountryEntity.City>>();
	Map<String, List<String>> districtsByLocale = new HashMap<String, List<String>>();
	/**
	 * Keyed by city locale name, and used by getCityKeyCode.
	 */
	Map<String, CountryEntity.City> cityByLocale = new HashMap<String, CountryEntity.City>();
	List<CountryEntity.Province> provinces = new ArrayList<CountryEntity.Province>();
	List<CountryEntity.City> cities = new ArrayList<CountryEntity.City>();
	public static boolean loaded;

	private CountryManager() {

	}

	public static CountryManager getInstance() {
		if (instance == null) {
			instance = new CountryManager();
		}

		return instance;
	}

	public List<CountryEntity.City> getCities(String province) {
		return citiesByLocale.get(province);
	}

	/**
	 * Appends the city suffix string to either name that lacks it, then compares exactly: with
	 * suffix S, "X" and "XS" count as equal. Null or empty names are never equal.
	 */
	public static boolean isSameCity(Context context, String city1, String city2) {
		boolean equal = false;

		if (!TextUtils.isEmpty(city1) && !TextUtils.isEmpty(city2)) {
			if (!city1.endsWith(context.getString(R.string.city))) {
				city1 += context.getString(R.string.city);
			}

			if (!city2.endsWith(context.getString(R.string.city))) {
				city2 += context.getString(R.string.city);
			}

			equal = city1.equals(city2);
		}
		return equal;
	}

	public void loadCountryData(Context context) {
		// Each call starts a new thread that clears and rebuilds the shared tables.
		new Thread(new CountryLoader(this, context)).start();
	}

	/**
	 * Returns the first country's provinces unfiltered, or null before loading.
	 */
	public List<CountryEntity.Province> getCountryProvinces() {
		List<CountryEntity.Province> list = null;

		if (country != null && country.countryList != null
				&& country.countryList.size() != 0) {
			list = country.countryList.get(0).provinceList;
		}

		return list;
	}

	public List<String> getDistricts(String city) {
		return districtsByLocale.get(city);
	}

	/**
	 * 北京上海重庆天津
	 */
	public List<CountryEntity.Province> getMunicipalities() {
		// Returns the live list, which each reload clears and refills.
		return provinces;
	}

	public String getCityKeyCode(String name) {
		String keyCode = null;

		if (cityByLocale.get(name) != null) {
			keyCode = cityByLocale.get(name).keyCode;
		}
		return keyCode;
	}

	public List<CountryEntity.City> getAllCities() {
		return cities;
	}
}
