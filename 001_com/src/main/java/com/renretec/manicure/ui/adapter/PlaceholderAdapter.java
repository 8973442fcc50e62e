/*
 * Acts as PostImageAdapter, except that createItemView inflates the post publish hint layout, with
 * no parent, for each view it returns.
 */
package com.renretec.manicure.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.renretec.manicure.R;

public class PlaceholderAdapter extends PostImageAdapter {
	public PlaceholderAdapter(Context context) {
		super(context);
	}

	@Override
	protected View createItemView() {
		return LayoutInflater.from(context).inflate(R.layout.post_publish_hint_layout, null);
	}
}
