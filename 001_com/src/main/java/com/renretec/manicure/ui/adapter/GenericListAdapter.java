/*
 * Keeps a list of T together with a context and inflater for subclasses, which supply getView. A
 * null list counts as empty for getCount and getItem, and each item id is simply its position.
 */
package com.renretec.manicure.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class GenericListAdapter<T> extends BaseAdapter {

	protected Context context;
	protected List<T> items;
	protected LayoutInflater inflater;

	public GenericListAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	public void clear() {
		items = null;
		notifyDataSetChanged();
	}

	public void setItems(List<T> items, boolean notifyChange) {
		// The caller's list is kept by reference, so later changes to it show after the next
		// notify.
		this.items = items;
		if (notifyChange) {
			notifyDataSetChanged();
		}
	}

	public void addItems(List<T> items, boolean notifyChange) {
		if (this.items == null) {
			this.items = new ArrayList<T>();
		}
		this.items.addAll(items);
		if (notifyChange) {
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public T getItem(int position) {
		return items == null ? null : items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

}
