package com.renretec.manicure.ui.adapter;

import android.content.Context;

import java.util.List;

/** The hot search words of SearchActivity2's grid, one text each. */
public class HotSearchAdapter extends SimpleTextAdapter {
	/** The kind of search the words are for; -1 is posts. */
	int type;

	public HotSearchAdapter(Context context) {
		super(context);
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setData(List<String> words) {
		setItems(words);
	}
}
