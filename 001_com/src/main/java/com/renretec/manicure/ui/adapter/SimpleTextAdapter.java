/*
 * Shows each string from the inherited item list in a plain text row. The layout is inflated only
 * for new rows, and recycled rows reuse the text view cached in their tag.
 */
package com.renretec.manicure.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renretec.manicure.R;
import com.renretec.manicure.ui.ImageListAdapter;

public class SimpleTextAdapter extends ImageListAdapter<String> {
	
	public SimpleTextAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SimpleTextViewHolder textViewHolder;
		if(convertView == null){
			textViewHolder = new SimpleTextViewHolder();
			convertView = View.inflate(context, R.layout.simple_textview_item, null);
			textViewHolder.textView = (TextView) convertView.findViewById(R.id.simpleItemTxt);
			convertView.setTag(textViewHolder);
		} else {
			textViewHolder = (SimpleTextViewHolder) convertView.getTag();
		}
		// position must fall inside the inherited items list, or get throws.
		textViewHolder.textView.setText(items.get(position));
		return convertView;
	}
}
