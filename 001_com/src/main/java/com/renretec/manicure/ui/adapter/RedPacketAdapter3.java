/*
 * Lists red packets with an amount, a name and a validity date range, and lets the caller check
 * one row through setSelectedPosition. Selection lives in two places: the last selected index
 * here, and each item's own selected flag. getView shows the check only on the row at that index,
 * and only while that row's flag is set.
 */
package com.renretec.manicure.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renretec.manicure.R;
import com.renretec.manicure.entity.MyRedPacketEntity;
import com.renretec.manicure.ui.ImageListAdapter;
import com.renretec.manicure.util.DateUtils;

public class RedPacketAdapter3 extends ImageListAdapter<MyRedPacketEntity.MyRedPacket> {
	/**
	 * -1 means no row is selected. Any out-of-range index is stored as it is but checks nothing.
	 */
	private int selectedPosition = -1;
	
	public RedPacketAdapter3(Context context) {
		super(context);
	}
	
	public void setSelectedPosition(int selectedPosition){
		if(selectedPosition >= 0 && selectedPosition < getCount()){
			MyRedPacketEntity.MyRedPacket item = items.get(selectedPosition);
			// Compares against this.selectedPosition before it is overwritten below. Moving the
			// assignment above this line would turn every call into a toggle.
			item.selected = selectedPosition != this.selectedPosition || !item.selected;
		}
		// Stored even when out of range, so passing -1 hides the visible check without touching
		// any item's flag.
		this.selectedPosition = selectedPosition;
		notifyDataSetChanged();
	}
	
	public int getSelectedPosition(){
		return selectedPosition;
		
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RedPacketViewHolder3  holder = null;
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.red_packet_item, null);
			holder = new RedPacketViewHolder3();
			holder.amountView = (TextView)convertView.findViewById(R.id.alert_red_packet_amount_txt);
			holder.nameView = (TextView)convertView.findViewById(R.id.red_pack_card_txt);
			holder.dateView = (TextView)convertView.findViewById(R.id.view_red_packet_date);
			holder.backgroundView = (ImageView) convertView.findViewById(R.id.red_packet_background_img);
			holder.checkView = (ImageView) convertView.findViewById(R.id.red_packet_checked_img);
			convertView.setTag(holder);
		} else {
			holder = (RedPacketViewHolder3) convertView.getTag();
		}
		
		MyRedPacketEntity.MyRedPacket item = items.get(position);
		holder.amountView.setText("￥" + item.redValue);
		holder.nameView.setText(item.redName == null ? "" : item.redName);
		// Every row gets the enabled background, whatever the item holds.
		holder.backgroundView.setBackgroundResource(R.drawable.view_red_packet_enable_background);
		String startTime = "";
		// A date that is empty or that parseDate cannot read leaves its side blank, so a row with
		// both dates missing shows only the joining text.
		if(!TextUtils.isEmpty(item.redStartTime) && DateUtils.parseDate(item.redStartTime) != null) {
			startTime = DateUtils.formatDate(DateUtils.parseDate(item.redStartTime).getTime(), "yyyy-MM-dd");
		}
		String endTime = "";
		if(!TextUtils.isEmpty(item.redEndTime) && DateUtils.parseDate(item.redEndTime) != null) {
			endTime = DateUtils.formatDate(DateUtils.parseDate(item.redEndTime).getTime(), "yyyy-MM-dd");
		}
		
		holder.dateView.setText(startTime + "至" + endTime + "有效");
		
		// Selecting another row checks it, and selecting the same index again unchecks it.
		// Other rows hide the check but keep their flag.
		if(selectedPosition == position){
			if(item.selected){
				holder.checkView.setVisibility(View.VISIBLE);
			}else{
				holder.checkView.setVisibility(View.GONE);
			}
		}else{
			holder.checkView.setVisibility(View.GONE);
		}
		
		return convertView;
		
		
	}

}
