package com.renretec.manicure.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renretec.manicure.R;
import com.renretec.manicure.entity.CityItem;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * City list grouped by the first letter of each city's pinyin. A letter header is shown on the
 * first city of each group.
 */
@SuppressLint("DefaultLocale")
public class CityIndexAdapter extends BaseAdapter {
	private List<CityItem> cities;
	private LayoutInflater inflater;
	private Map<String, Integer> letterIndex;
	private String[] letters;
	private Context context;

	public CityIndexAdapter(Context context) {
		this.inflater = LayoutInflater.from(context);
		this.context = context;
	}

	/*
	 * Returns the index letter of a pinyin name: "&" for "-", the upper-case
	 * first letter if it is a Latin letter, otherwise a fixed string resource.
	 * */
	private String letterOf(String name) {
		
		String letterText;

		// The name must be non-null. The "-" test runs before trimming, so " - " falls through and
		// gets the fixed resource.
		if (name.equals("-")) {
			letterText = "&";
		} else if (name.trim().length() == 0) {
			letterText = context.getString(R.string.u4e2du56fd);
		} else {
			// Only the first non-blank character is tested: "beijing" maps to "B", and "1abc" maps
			// to the fixed resource.
			char c = name.trim().substring(0, 1).charAt(0);
			Pattern pattern = Pattern.compile("^[A-Za-z]+$");
			if (pattern.matcher(c + "").matches()) {
				letterText = (c + "").toUpperCase();
			} else {
				letterText = context.getString(R.string.u4e2du56fd);
			}
		}

		return letterText;

	}

	/*
	 * Builds, once, the map from each index letter to the position of the
	 * first city in its group, and the letter array indexed by position.
	 */
	private void buildIndex() {
		// The index is built only once. Later setCities calls keep the first map and array, and
		// cities must be non-null on that first call.
		if (null == letterIndex && null == letters) {
			letterIndex = new HashMap<String, Integer>();
			letters = new String[cities.size()];
			for (int i = 0; i < cities.size(); i++) {
				String before = " ";
				String now = letterOf(cities.get(i).getPinyi());
				if (i - 1 >= 0) {
					before = letterOf(cities.get(i - 1).getPinyi());
				}
				// Position 0 is compared with a single space. For example, "anqing", "beijing",
				// "baoding" give letters {"A","B",null} and index {A=0, B=1}. A letter that starts
				// two separate groups keeps the later position.
				if (!before.equals(now)) {// If the previous word is not
											// starting with the same letter.
					String str = letterOf(cities.get(i).getPinyi());
					letterIndex.put(str, i);
					letters[i] = str;
				}
			}
		}
	}

	public Map<String, Integer> getLetterIndex() {
		return letterIndex;
	}

	public void setCities(List<CityItem> cities) {
		this.cities = cities;
		buildIndex();
		notifyDataSetChanged();
	}

	public String[] getLetters() {
		return letters;
	}

	@Override
	public int getCount() {
		if (null == cities) {
			return 0;
		} else {
			return cities.size();
		}
	}

	@Override
	public Object getItem(int position) {
		if (null == cities) {
			return null;
		} else {
			return cities.get(position);
		}
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ListItemHolder mHolder;
		if (null == convertView) {
			convertView = inflater.inflate(R.layout.city_list_item, null);
			mHolder = new ListItemHolder();
			mHolder.primaryText = (TextView) convertView.findViewById(R.id.item_name);
			mHolder.secondaryText = (TextView) convertView.findViewById(R.id.item_area);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ListItemHolder) convertView.getTag();
		}

		// Headers follow the same rule as buildIndex, so they line up with getLetters().
		mHolder.secondaryText.setText(cities.get(position).getName());
		String before = " ";
		String now = letterOf(cities.get(position).getPinyi());

		if (position - 1 >= 0) {
			before = letterOf(cities.get(position - 1).getPinyi());
		}

		// show the letter header only on the first city of a group
		if (!before.equals(now)) {
			// Visibility is set in both branches because rows are recycled.
			mHolder.primaryText.setVisibility(View.VISIBLE);
			mHolder.primaryText.setText(now);
		} else {
			mHolder.primaryText.setVisibility(View.GONE);
		}
		return convertView;
	}

}
