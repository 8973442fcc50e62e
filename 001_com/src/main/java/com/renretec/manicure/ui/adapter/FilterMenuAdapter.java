/*
 * Drives an expandable filter menu in which each group key becomes a header with its own icon,
 * color and title. Each group has exactly one child row, which holds a grid of that group's option
 * strings. setData supplies the group keys and a parallel list of option lists, matched by index.
 * The child grid gets a new FilterOptionAdapter on every bind. That adapter reads this class's
 * inflater and itemClickListener, which is how option taps reach the listener set through
 * setItemClickListener.
 */
package com.renretec.manicure.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.renretec.manicure.R;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("InflateParams")
public class FilterMenuAdapter extends BaseExpandableListAdapter {

	private Context context;
	private List<String> groupKeys;
	private List<List<String>> childItems;
	/**
	 * Package-private so that FilterOptionAdapter can inflate option cells with it.
	 */
	LayoutInflater inflater;
	/**
	 * FilterOptionClickListener reads this at tap time; while it is null, taps are dropped.
	 */
	OnFilterItemClickListener itemClickListener;

	public FilterMenuAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.groupKeys = new ArrayList<String>();
		this.childItems = new ArrayList<List<String>>();
	}

	public void setItemClickListener(OnFilterItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

	/**
	 * Replaces both lists without refreshing the view, so the menu redraws only after
	 * notifyDataSetChanged. items needs an entry for every group index, because getChildView looks
	 * options up by group position.
	 */
	public void setData(List<String> groups, List<List<String>> items) {
		this.groupKeys = groups;
		this.childItems = items;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// each group has a single child holding all of its options
		return childItems.get(groupPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		FilterMenuChildHolder holder = null;
		if (convertView == null) {
			holder = new FilterMenuChildHolder();
			convertView = inflater.inflate(
					R.layout.filter_manicure_menu_item_child, null);
			holder.gridView = (GridView) convertView.findViewById(R.id.options);
			convertView.setTag(holder);
		} else {
			holder = (FilterMenuChildHolder) convertView.getTag();
		}

		// A new option adapter is built on each bind so that a recycled child row shows the
		// current group's options.
		List<String> options = childItems.get(groupPosition);
		FilterOptionAdapter adapter = new FilterOptionAdapter(this, options);
		holder.gridView.setAdapter(adapter);

		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return 1;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groupKeys.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return groupKeys.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		FilterMenuGroupHolder holder = null;
		if (convertView == null) {
			holder = new FilterMenuGroupHolder();
			convertView = inflater.inflate(
					R.layout.filter_manicure_menu_item_category, null);
			holder.icon = (ImageView) convertView.findViewById(R.id.category_icon);
			holder.titleText = (TextView) convertView
					.findViewById(R.id.title_text);
			holder.arrowIcon = (ImageView) convertView
					.findViewById(R.id.arrow_icon);
			convertView.setTag(holder);
		} else {
			holder = (FilterMenuGroupHolder) convertView.getTag();
		}

		String groupKey = groupKeys.get(groupPosition);
		// Four fixed key strings choose the header's icon, title color and title text. Any other
		// key leaves these views as the layout or a recycled row set them.
		if ("1000024".equals(groupKey)) {
			holder.icon.setImageResource(R.drawable.filter_workmanship_icon);
			holder.titleText.setTextColor(context.getResources().getColor(
					R.color.workmanship_color));
			holder.titleText.setText("按工艺");
		} else if ("1000018".equals(groupKey)) {
			holder.icon.setImageResource(R.drawable.filter_model_icon);
			holder.titleText.setTextColor(context.getResources().getColor(
					R.color.model_color));
			holder.titleText.setText("按款式");
		} else if ("1000020".equals(groupKey)) {
			holder.icon.setImageResource(R.drawable.filter_theme_icon);
			holder.titleText.setTextColor(context.getResources().getColor(
					R.color.theme_color));
			holder.titleText.setText("按主题");
		} else if ("1000022".equals(groupKey)) {
			holder.icon.setImageResource(R.drawable.filter_color_icon);
			holder.titleText.setTextColor(context.getResources().getColor(
					R.color.color_color));
			holder.titleText.setText("按颜色");
		}

		// The arrow points up while the group is expanded and down while it is collapsed.
		holder.arrowIcon
				.setImageResource(isExpanded ? R.drawable.filter_arrow_up
						: R.drawable.filter_arrow_down);

		return convertView;
	}

	/**
	 * Ids are plain positions, so they are not stable across data changes.
	 */
	@Override
	public boolean hasStableIds() {
		return false;
	}

	/**
	 * The child row itself cannot be selected; the option cells inside its grid handle taps.
	 */
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}

}
