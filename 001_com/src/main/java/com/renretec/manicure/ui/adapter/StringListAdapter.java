/*
 * Shows strings from the list passed to the constructor, one text row each. clearItems empties
 * that same list in place and then refreshes, so the caller's list is emptied as well.
 */
package com.renretec.manicure.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renretec.manicure.R;

import java.util.ArrayList;

public class StringListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private ArrayList<String> items;

	public StringListAdapter(Context context, ArrayList<String> items) {
		inflater = LayoutInflater.from(context);
		this.items = items;
	}
	
	public void clearItems(){
		if(items != null){
			items.clear();
			notifyDataSetChanged();
		}
	}
	
	@Override
	public int getCount() {
		// A null list counts as empty, giving zero rows.
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		
		return(items == null ? null : items.get(position));
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		StringViewHolder holder = null;
		if(convertView == null){
			holder = new StringViewHolder();
			convertView = inflater.inflate(R.layout.string_list_item, null);
			// Looks up removableTagTxt inside string_list_item, so that layout must carry a text
			// view with this id or the holder gets null.
			holder.textView = (TextView) convertView.findViewById(R.id.removableTagTxt);
			convertView.setTag(holder);
		} else {
			holder = (StringViewHolder) convertView.getTag();
		}
		holder.textView.setText(items.get(position));
		return convertView;
	}

}
