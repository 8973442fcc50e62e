/*
 * Shows strings as tags, each with a remove image that reports its row position to the listener
 * set through setOnRemoveListener. The adapter removes nothing on its own; the listener decides
 * what happens. The list passed to the constructor is the one that is cleared and refilled in
 * place, so the caller's list changes too.
 */
package com.renretec.manicure.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renretec.manicure.R;

import java.util.ArrayList;

public class RemovableTagAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private ArrayList<String> items;
	/**
	 * Package-visible so RemoveClickListener can reach it. It must be set before any remove image
	 * is clicked.
	 */
	OnItemRemoveListener listener;

	public RemovableTagAdapter(Context context, ArrayList<String> items) {
		inflater = LayoutInflater.from(context);
		this.items = items;
	}
	
	public void clearItems(){
		if(items != null){
			items.clear();
			notifyDataSetChanged();
		}
	}
	
	/**
	 * A null or empty argument is ignored rather than clearing the list; use clearItems to empty
	 * it. Refilling works in place, so the constructor's list must be non-null and mutable.
	 */
	public void setItems(ArrayList<String> items) {
		if(items == null || items.size() == 0)
			return;
		this.items.clear();
		this.items.addAll(items);
		notifyDataSetChanged();
	}
	
	public void setOnRemoveListener(OnItemRemoveListener listener){
		this.listener = listener;
	}
	
	@Override
	public int getCount() {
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
		TagViewHolder2 holder = null;
		if(convertView == null){
			holder = new TagViewHolder2();
			convertView = inflater.inflate(R.layout.removable_tag_item, null);
			holder.imageView = (ImageView) convertView.findViewById(R.id.removeTagImg);
			holder.textView = (TextView) convertView.findViewById(R.id.removableTagTxt);
			convertView.setTag(holder);
		} else {
			holder = (TagViewHolder2) convertView.getTag();
		}
		holder.textView.setText(items.get(position));
		// bind click listener
		holder.imageView.setOnClickListener(new RemoveClickListener(this, position));
		return convertView;
	}

}
