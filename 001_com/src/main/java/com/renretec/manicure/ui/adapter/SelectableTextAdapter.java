/*
 * Shows a list of strings and keeps a separate list of the selected ones. Selected labels are
 * coloured red and the rest get the normal text colour. toggleItems changes the selection and
 * refreshes, clearSelection empties it, and getSelected returns the live list rather than a copy.
 */
package com.renretec.manicure.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renretec.manicure.R;

import java.util.ArrayList;

public class SelectableTextAdapter extends GenericListAdapter<String> {
	private ArrayList<String> selected;
	private boolean allSelected;

	public SelectableTextAdapter(Context context) {
		super(context);
		selected = new ArrayList<String>();
		allSelected = false;
	}

	public void toggleItems(ArrayList<String> toggled) {
		if (toggled != null && !toggled.isEmpty()) {
			// A toggle list equal to all items, with the same elements in the same order, flips
			// the whole selection at once. Empty strings are skipped only in the per-entry path.
			if (toggled.equals(items)) {
				allSelected = !allSelected;
				if (allSelected) {
					selected.clear();
					selected.addAll(toggled);
				} else {
					selected.clear();
				}
			} else {
				for (String str : toggled) {
					if (!TextUtils.isEmpty(str)) {
						if (selected.contains(str)) {
							selected.remove(str);
						} else {
							selected.add(str);
						}
					}
				}
			}
			// When all items but one are selected, the "全部" entry is added, or removed if it is
			// already present. Example: with 5 items, picking 4 adds it; with all 5 selected,
			// dropping another entry leaves 4 and removes it too.
			if(selected.size() == (items.size() - 1)) {
				String all = "全部";
				if(!selected.contains(all)) {
					selected.add(all);
					allSelected = true;
				} else {
					selected.remove(all);
					allSelected = false;
				}
			}
			notifyDataSetChanged();
		}
	}

	public void clearSelection() {
		selected.clear();
		allSelected = false;
		notifyDataSetChanged();
	}

	public ArrayList<String> getSelected() {
		return selected;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextItemHolder holder;
		if (convertView == null) {
			holder = new TextItemHolder();
			convertView = inflater.inflate(R.layout.text_list_item_layout, null);
			holder.label = (TextView) convertView.findViewById(R.id.tag_label);
			convertView.setTag(holder);
		} else {
			holder = (TextItemHolder) convertView.getTag();
		}
		String tag = items.get(position);
		holder.label.setText(tag);
		if(selected.contains(tag)) {
			holder.label.setTextColor(context.getResources().getColor(R.color.manicure_red));
		} else {
			holder.label.setTextColor(context.getResources().getColor(R.color.manicure_text_color));
		}
		return convertView;
	}
}
