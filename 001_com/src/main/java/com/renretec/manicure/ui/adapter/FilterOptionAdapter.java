/*
 * Lists one filter group's option strings as cells in the child grid. It borrows the owning menu
 * adapter's inflater and attaches a listener to each cell that reports taps back through that
 * owner.
 */
package com.renretec.manicure.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renretec.manicure.R;

import java.util.List;

public class FilterOptionAdapter extends BaseAdapter {

	List<String> items;

	/**
	 * The list comes in without a type parameter and is the same list object the menu adapter
	 * holds for this group.
	 */
	public FilterOptionAdapter(FilterMenuAdapter owner, List items) {
		super();
		this.owner = owner;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FilterOptionHolder holder = null;
		if (convertView == null) {
			holder = new FilterOptionHolder();
			convertView = owner.inflater.inflate(
					R.layout.filter_manicure_option_item, null);
			holder.textView = (TextView) convertView
					.findViewById(R.id.title_text);
			convertView.setTag(holder);
		} else {
			holder = (FilterOptionHolder) convertView.getTag();
		}

		holder.textView.setText(this.items.get(position));
		// A new listener is attached on every bind so that a recycled cell reports its current
		// position rather than the one it was built for.
		convertView
				.setOnClickListener(new FilterOptionClickListener(this,
						position));
		return convertView;
	}

	final FilterMenuAdapter owner;

}
