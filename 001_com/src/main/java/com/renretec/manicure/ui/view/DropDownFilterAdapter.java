/*
 * List adapter for a drop-down filter that shows a title, an icon and a check box per row, taken
 * from the arrays passed to setItems. Rows 0 and 1 restore their check state from the two public
 * flags. Each row gets a new DropDownCheckListener, which updates those flags and the owner's
 * filter types.
 */
package com.renretec.manicure.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.renretec.manicure.R;

class DropDownFilterAdapter extends BaseAdapter {
	final DropDownFilterView2 owner;
	private String[] titles;
	private int[] icons;
	public boolean storeAppointmentChecked;
	public boolean homeAppointmentChecked;
	private Context context;

	public DropDownFilterAdapter(DropDownFilterView2 owner, Context context) {
		super();
		this.owner = owner;
		this.context = context;
	}

	/**
	 * Titles and icons are read at the same position, so icons needs at least as many entries as
	 * titles.
	 */
	public void setItems(String[] titles, int[] icons) {
		this.titles = titles;
		this.icons = icons;

		this.notifyDataSetChanged();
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
					R.layout.fragment_filter_common_item2, null);
		}

		TextView titleView = (TextView) (convertView.findViewById(R.id.item2Tv));
		ImageView iconView = (ImageView) convertView
				.findViewById(R.id.item2Icon);
		ImageView thirdImageView = (ImageView) convertView
				.findViewById(R.id.item2Arrow);
		CheckBox checkBox = (CheckBox) convertView
				.findViewById(R.id.item2Select);

		titleView.setText(titles[position]);
		iconView.setImageResource(icons[position]);
		// Removing the listener first stops setChecked on a recycled row from firing the previous
		// row's listener and changing the filter types.
		checkBox.setOnCheckedChangeListener(null);
		switch (position) {
		case 0:
			if (storeAppointmentChecked)
				checkBox.setChecked(true);
			else
				checkBox.setChecked(false);
			break;
		case 1:
			if (homeAppointmentChecked)
				checkBox.setChecked(true);
			else
				checkBox.setChecked(false);
			break;

		}

		checkBox.setOnCheckedChangeListener(new DropDownCheckListener(this, position));
		return convertView;
	}

}
