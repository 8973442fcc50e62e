/*
 * Shows a list of hours as "HH:00" slots and marks the selected ones. The selected and disabled
 * lists are supplied through their setters before drawing, and each bind recomputes the highlight
 * and the tag that carries the slot's text.
 */
package com.renretec.manicure.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renretec.manicure.R;
import com.renretec.manicure.util.NavUtils;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("InflateParams")
public class TimeSlotAdapter extends GenericListAdapter<Integer> {
	/**
	 * Both lists start empty, so before the setters run no slot is selected or disabled.
	 */
	private List<Integer> selectedHours = new ArrayList<Integer>();
	private List<Integer> disabledHours = new ArrayList<Integer>();

	public TimeSlotAdapter(Context context) {
		super(context);
	}

	public void setSelectedHours(List<Integer> selectedHours) {
		this.selectedHours = selectedHours;
	}
	
	public void setDisabledHours(List<Integer> disabledHours) {
		this.disabledHours = disabledHours;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TimeSlotViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.time_slot_item, null);
			holder = new TimeSlotViewHolder();
			holder.hourText = (TextView) convertView.findViewById(R.id.time_slot_hour);
			holder.indicator = (ImageView) convertView.findViewById(R.id.selected_slot_indicator);
			convertView.setTag(holder);
		} else {
			holder = (TimeSlotViewHolder) convertView.getTag();
		}
		
		int hour = items.get(position).intValue();
		String hourString = "";
        // Hours below 10 get a leading zero, so 9 becomes "09:00" and 14 becomes "14:00".
        if (hour < 10) {
        	hourString = "0" + hour + ":00";
        } else {
        	hourString = hour + ":00";
        }
        holder.hourText.setText(hourString);
        
        // An empty or absent selection list, as judged by NavUtils.isEmpty, makes every slot
        // unselected.
        boolean isSelected = NavUtils.isEmpty(selectedHours) ? false : selectedHours.contains(hour);
        // The check mark needs the hour to be selected and not disabled, while the background and
        // text color below follow selection alone.
        holder.indicator.setVisibility(isSelected && !disabledHours.contains(hour) ? View.VISIBLE : View.GONE);
		convertView.setBackgroundResource(isSelected ? R.drawable.blue_grey_solid_bg : R.drawable.white_grey_selector);
		if (isSelected) {
			holder.hourText.setTextColor(context.getResources().getColor(R.color.white));
		} else {
			holder.hourText.setTextColor(context.getResources().getColorStateList(R.color.black_grey_selector));
		}
		
		// The tag holds an empty string for a selected slot and the formatted hour for any other.
		convertView.setTag(R.id.tag_time, isSelected ? "" : hourString);
		
		return convertView;
	}
}
