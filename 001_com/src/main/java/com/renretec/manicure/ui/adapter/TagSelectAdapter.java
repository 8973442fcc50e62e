/*
 * Shows tag strings and lets the user select at most two of them, tracked as positions in
 * selectedPositions. toggleSelection adds or removes a position and refreshes the view, and shows
 * a toast instead of adding a third. setItemsAndSelection seeds positions from a list of tag
 * strings. getView colors each tag by whether its position is selected.
 */
package com.renretec.manicure.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Toast;

import com.renretec.manicure.R;
import com.renretec.manicure.ui.view.TypefaceTextView;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("InflateParams")
public class TagSelectAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;

	private List<String> items;
	/**
	 * Positions into items; toggleSelection and setItemsAndSelection add to it only while it holds
	 * fewer than two.
	 */
	private List<Integer> selectedPositions;
	private int selectedPosition = 0;

	public TagSelectAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.items = new ArrayList<String>();
		this.selectedPositions = new ArrayList<Integer>(2);
	}

	private void showMaxSelectionToast() {
		Toast.makeText(context, "最多只可选择两个标签", Toast.LENGTH_LONG).show();
	}

	public int getSelectedPosition() {
		return selectedPosition;
	}

	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
	}

	public void setItemsAndSelection(List<String> items, List<String> selection,
			boolean notify) {
		this.items = items;
		if (selection != null && selection.size() > 0) {
			int count = this.items.size();
			// Walks items in list order, so positions follow the list rather than the selection's
			// order, and stops once two are held. For example, items [a, b, c, d] with selection
			// [d, b, c] yields positions 1 and 2.
			for (int i = 0; i < count && selectedPositions.size() < 2; i++) {
				if (selection.contains(this.items.get(i)) && !selectedPositions.contains(i)) {
					this.selectedPositions.add(i);
					if (selectedPositions.size() == 2)
						break;
				}
			}
		}
		if (notify) {
			notifyDataSetChanged();
		}
	}

	/**
	 * Maps the stored positions back to tag strings in the order they were added; each position
	 * must still index the current items.
	 */
	public List<String> getSelectedItems() {
		List<String> rv = new ArrayList<String>();
		for (int pos : selectedPositions) {
			rv.add(items.get(pos));
		}
		return rv;
	}

	public void toggleSelection(int pos) {
		if (selectedPositions.contains(pos)) {
			// The cast makes remove match by Integer value; with a plain int, List.remove would
			// treat it as an index.
			selectedPositions.remove((Integer) pos);
			notifyDataSetChanged();
		} else {
			// A third selection is refused with a toast, and the view is left unchanged.
			if (selectedPositions.size() == 2) {
				showMaxSelectionToast();
				return;
			}
			selectedPositions.add(pos);
			notifyDataSetChanged();
		}
	}

	public void clearSelection() {
		selectedPositions.clear();
		notifyDataSetChanged();
	}

	/**
	 * Returns the adapter's own list, so any change a caller makes to it changes the selection.
	 */
	public List<Integer> getSelectedPositions() {
		return selectedPositions;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TagViewHolder holder = null;
		if (convertView == null) {
			holder = new TagViewHolder();
			convertView = inflater.inflate(R.layout.tag_list_item_layout, null);
			holder.tagText = (TypefaceTextView) convertView
					.findViewById(R.id.tag_text);
			convertView.setTag(holder);
		} else {
			holder = (TagViewHolder) convertView.getTag();
		}

		holder.tagText.setText(items.get(position));
		// Selected tags get the selected background and text color. Every other tag is reset to
		// the normal look so that a recycled view does not keep a highlight.
		if (selectedPositions.contains(position)) {
			int resId = R.drawable.shape_tag_selected;
			holder.tagText.setBackgroundResource(resId);
			holder.tagText.setTextColor(context.getResources().getColor(R.color.tag_text_selected_color));
		} else {
			int resId = R.drawable.button_tag_bg;
			holder.tagText.setBackgroundResource(resId);
			holder.tagText.setTextColor(context.getResources().getColor(R.color.tag_text_normal_color));
		}

		return convertView;
	}

}
