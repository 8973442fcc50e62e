/*
 * Shows help-center entries as a list of single-line titles, taking each title from the item's
 * value. Rows are recycled through a tagged holder. ResourceIDFinder gets the context in the
 * constructor so that getView can find the layout and view IDs by name.
 */
package com.cyvelix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyvelix.model.HelpCenterItem;
import com.cyvelix.utils.ResourceIDFinder;

import java.util.List;

public class HelpCenterAdapter extends BaseAdapter {

	private List<HelpCenterItem> list;
	private Context context;

	public HelpCenterAdapter(List<HelpCenterItem> list, Context context) {
		this.list = list;
		this.context = context;
		ResourceIDFinder.init(context);
	}

	@Override
	public int getCount() {
		return this.list.size();
	}

	@Override
	public HelpCenterItem getItem(int position) {
		return this.list.get(position);
	}

	/**
	 * The position doubles as the row id, so ids follow list order rather than the items
	 * themselves.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HelpCenterAdapterViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new HelpCenterAdapterViewHolder(this);
			convertView = LayoutInflater.from(this.context).inflate(
					ResourceIDFinder.getResLayoutID("help_list_item"), null, false);
			viewHolder.title = (TextView)convertView.findViewById(
					ResourceIDFinder.getResIdID("help_list_item_title"));
			convertView.setTag(viewHolder);
		}else {
			viewHolder = (HelpCenterAdapterViewHolder)convertView.getTag();
		}
		HelpCenterItem item = this.getItem(position);
		viewHolder.title.setText(item.getValue());
		return convertView;
	}

}
