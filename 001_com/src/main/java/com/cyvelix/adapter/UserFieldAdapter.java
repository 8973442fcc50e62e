/*
 * Lists user fields as name and value pairs. The inflater is created once in the constructor and
 * reused for every new row, while recycled rows get their holder back from the view tag. The
 * context is handed to ResourceIDFinder first so that layout and view IDs can be looked up by
 * name.
 */
package com.cyvelix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyvelix.model.UserField;
import com.cyvelix.utils.ResourceIDFinder;

import java.util.List;

public class UserFieldAdapter extends BaseAdapter {

	private List<UserField> list;
	private Context context;
	private LayoutInflater inflater;

	public UserFieldAdapter(List<UserField> list, Context context) {
		this.list = list;
		this.context = context;
		ResourceIDFinder.init(context);
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public UserField getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		UserFieldAdapterViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new UserFieldAdapterViewHolder(this);
			// The name and value text views are found only for a newly inflated row and then kept
			// in its holder.
			convertView = this.inflater.inflate(
					ResourceIDFinder.getResLayoutID("user_field_item"), null, false);
			viewHolder.name =(TextView)convertView.findViewById(
					ResourceIDFinder.getResIdID("user_field_name"));
			viewHolder.value = (TextView)convertView.findViewById(
					ResourceIDFinder.getResIdID("user_field_value"));
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (UserFieldAdapterViewHolder) convertView.getTag();
		}
		UserField userField = this.getItem(position);
		viewHolder.name.setText(userField.getName());
		viewHolder.value.setText(userField.getValue());
		return convertView;
	}

}
