/*
 * Shows strings from the inherited item list in styled text rows. Optional color and background
 * settings are applied only when a row is first inflated.
 */
package com.renretec.manicure.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renretec.manicure.R;
import com.renretec.manicure.ui.ImageListAdapter;

public class StyledTextAdapter extends ImageListAdapter<String> {
	private boolean useDefaultTextColor = true;
	private boolean useDefaultBackground = true;
	private int textColor;
	private int backgroundRes;
	
	public StyledTextAdapter(Context context) {
		super(context);
	}

	/**
	 * Call this before rows are created. The background is applied only at inflation, so rows that
	 * already exist keep their old background until they are recreated.
	 */
	public void setBackgroundRes(int resId){
		this.backgroundRes = resId;
		useDefaultBackground = false;
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		// getItem returns null and getItemId returns 0 for every row, so callers must read the
		// items list directly.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		StyledTextViewHolder  textViewHolder;
		if(convertView == null){
			textViewHolder = new StyledTextViewHolder();
			convertView = View.inflate(context, R.layout.styled_textview_item, null);
			textViewHolder.textView = (TextView) convertView.findViewById(R.id.simpleItemTxt);
			if(!useDefaultTextColor){
				textViewHolder.textView.setTextColor(textColor);
			}
			if(!useDefaultBackground){
				textViewHolder.textView.setBackgroundResource(backgroundRes);;
			}
			convertView.setTag(textViewHolder);
		} else {
			textViewHolder = (StyledTextViewHolder) convertView.getTag();
		}
		
		// Null or empty strings become "", so a recycled row never keeps its earlier text.
		if(!TextUtils.isEmpty(items.get(position))){
			textViewHolder.textView.setText(items.get(position));
		} else {
			textViewHolder.textView.setText("");
		}
		return convertView;
	}
}
