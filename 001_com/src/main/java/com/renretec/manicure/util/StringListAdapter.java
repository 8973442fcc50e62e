/*
 * List adapter for PopupMenuHelper's popup that shows each string item as the text of one row.
 */
package com.renretec.manicure.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renretec.manicure.R;
import com.renretec.manicure.ui.ImageListAdapter;

class StringListAdapter extends ImageListAdapter<String> {

	final PopupMenuHelper outer;

	public StringListAdapter(PopupMenuHelper outer, Context context) {
		super(context);
		this.outer = outer;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		TextViewHolder holder;
		// A row is inflated from R.layout.item_sex_list only when no view is offered for reuse;
		// its TextViewHolder is kept as the tag so a reused row skips findViewById.
		if (convertView == null) {
			holder = new TextViewHolder(this);
			LayoutInflater li = LayoutInflater.from(this.context);
			convertView = li.inflate(R.layout.item_sex_list, null);
			holder.label = (TextView) convertView.findViewById(R.id.labelTitle);
			convertView.setTag(holder);
		} else {
			holder = (TextViewHolder) convertView.getTag();
		}
		// items and context are inherited from ImageListAdapter; position must lie within items.
		String vo = this.items.get(position);
		holder.label.setText(vo);

		return convertView;
	}
}
