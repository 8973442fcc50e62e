/*
 * List adapter that shows one title string per row and inflates the dropdown item layout only when
 * no recycled row is given. The row count stays zero until setTitles supplies an array.
 */
package com.renretec.manicure.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renretec.manicure.R;

class DropDownMenuAdapter extends BaseAdapter {
	private String[] titles;
	private Context context;

	public DropDownMenuAdapter(Context context) {
		super();
		this.context = context;
	}

	/**
	 * The position is ignored, and every row is redrawn.
	 */
	public void notifyPositionChanged(int position) {
		notifyDataSetChanged();
	}

	public void setTitles(String[] titles) {
		this.titles = titles;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return titles == null ? 0 : titles.length;
	}

	@Override
	public Object getItem(int position) {
		return titles == null ? null : titles[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.layout_dropdown_item, null);
		}
		TextView titleTv = (TextView) convertView
				.findViewById(R.id.dropdownItemTitle);
		// Relies on setTitles having been called, since getView is only asked for positions below
		// getCount.
		titleTv.setText(titles[position]);

		return convertView;
	}

}
