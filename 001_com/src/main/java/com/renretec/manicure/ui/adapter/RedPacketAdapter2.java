/*
 * Fills listitem_red_packet rows for MyRedPacket entries with a name, store scope, deadline,
 * value, minimum order and a coloured theme with a stamp. getView first writes the text fields and
 * then applies a base theme chosen by redType. For redStatus 3 or 2 it then overwrites those same
 * views with muted colours. Every theme branch sets the same eleven view properties, so a recycled
 * row is fully restyled on each bind. Rows are inflated with View.inflate and keep their views in
 * a RedPacketViewHolder2 tag.
 */
package com.renretec.manicure.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renretec.manicure.R;
import com.renretec.manicure.entity.MyRedPacketEntity;
import com.renretec.manicure.ui.ImageListAdapter;
import com.renretec.manicure.util.DateUtils;

/**
 * 我的-红包列表适配器
 * 
 */
public class RedPacketAdapter2 extends ImageListAdapter<MyRedPacketEntity.MyRedPacket> {

	public RedPacketAdapter2(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		final RedPacketViewHolder2 holder;
		// Views are looked up only for a new row; a recycled row takes its holder back from the
		// tag.
		if (view == null) {
			holder = new RedPacketViewHolder2();
			view = View.inflate(context, R.layout.listitem_red_packet, null);
			
			holder.icon = (ImageView) view.findViewById(R.id.icon);
			holder.typeLabel = (TextView) view.findViewById(R.id.type_label);				
			holder.valueText = (TextView) view.findViewById(R.id.value_text);			
			holder.minOrderText = (TextView) view.findViewById(R.id.min_order_text);			
			holder.statusIcon = (ImageView) view.findViewById(R.id.status_icon);		
			holder.nameText = (TextView) view.findViewById(R.id.name_text);		
			holder.storeText = (TextView) view.findViewById(R.id.store_text);	
			holder.timeText = (TextView) view.findViewById(R.id.time_text);
			holder.background = (RelativeLayout) view.findViewById(R.id.background);
			holder.stamp = (ImageView) view.findViewById(R.id.stamp);
			holder.badge = (ImageView) view.findViewById(R.id.badge);
			view.setTag(holder);
		} else {
			holder = (RedPacketViewHolder2) view.getTag();
		}

		// The entry is read from the inherited items list by position.
		final MyRedPacketEntity.MyRedPacket redPacket = items.get(position);
		// TextUtils.isEmpty treats null as empty, so a missing name shows blank instead of a
		// recycled row's old text.
		if (!TextUtils.isEmpty(redPacket.redName)) {
			holder.nameText.setText(redPacket.redName);
		} else {
			holder.nameText.setText("");
		}
		// Type 0 shows the store name from storeInfo, type 1 shows a fixed label, and any other
		// type shows blank.
		if (redPacket.redType == 0) {
			holder.storeText.setText(redPacket.storeInfo.storeName);
		} else if (redPacket.redType == 1) {
			holder.storeText.setText("全国店铺通用");
		} else {
			holder.storeText.setText("");
		}
		// Both the start and end times must be non-empty. Only the end time is shown: DateUtils
		// parses it and rewrites it as yyyy-MM-dd after the deadline_date prefix. If either time
		// is empty, only the prefix appears.
		if (!TextUtils.isEmpty(redPacket.redStartTime)
				&& !TextUtils.isEmpty(redPacket.redEndTime)) {
			holder.timeText.setText(context.getString(R.string.deadline_date)
					+ DateUtils.formatDate(DateUtils.parseDate(redPacket.redEndTime), "yyyy-MM-dd"));
		} else {
			holder.timeText.setText(context.getString(R.string.deadline_date));
		}
		// The int cast drops any fraction, so 9.8 would show as "9"; a negative value leaves the
		// field blank.
		if (redPacket.redValue >= 0) {
			holder.valueText.setText(String.valueOf((int)redPacket.redValue));
		} else {
			holder.valueText.setText("");
		}
		// Visibility is restored on every bind. The minimum order is cut to an int and inserted as
		// a string into the min_order format, so 100 fills it as "100".
		holder.minOrderText.setVisibility(View.VISIBLE);
		holder.minOrderText.setText(String.format(context.getResources()
				.getString(R.string.min_order), String.valueOf((int)redPacket.redMinOrderVal)));
		// Type 1 gets the general icon, red text and red stamp, and every other type gets the
		// store icon, yellow text and yellow stamp. Both use red_effect and red_red_bg.
		if(redPacket.redType == 1){
			holder.icon.setImageResource(R.drawable.red_general_icon);
			holder.typeLabel.setTextColor(context.getResources().getColor(R.color.text_red));
			holder.valueText.setTextColor(context.getResources().getColor(R.color.text_red));
			holder.minOrderText.setTextColor(context.getResources().getColor(R.color.text_red));
			holder.minOrderText.setBackgroundResource(R.drawable.red_red_text);
			holder.statusIcon.setImageResource(R.drawable.red_effect);
			holder.nameText.setTextColor(context.getResources().getColor(R.color.text_dark));
			holder.storeText.setTextColor(context.getResources().getColor(R.color.text_grey));
			holder.timeText.setTextColor(context.getResources().getColor(R.color.text_light));
			holder.background.setBackgroundResource(R.drawable.red_red_bg);
			holder.stamp.setImageResource(R.drawable.red_stamp_red);
		}else{
			holder.icon.setImageResource(R.drawable.red_store_icon);
			holder.typeLabel.setTextColor(context.getResources().getColor(R.color.text_yellow));
			holder.valueText.setTextColor(context.getResources().getColor(R.color.text_yellow));
			holder.minOrderText.setTextColor(context.getResources().getColor(R.color.text_yellow));
			holder.minOrderText.setBackgroundResource(R.drawable.red_yellow_text);
			holder.statusIcon.setImageResource(R.drawable.red_effect);
			holder.nameText.setTextColor(context.getResources().getColor(R.color.text_dark));
			holder.storeText.setTextColor(context.getResources().getColor(R.color.text_grey));
			holder.timeText.setTextColor(context.getResources().getColor(R.color.text_light));
			holder.background.setBackgroundResource(R.drawable.red_red_bg);
			holder.stamp.setImageResource(R.drawable.red_stamp_yellow);
		}
		// 状态 3 和 2 时整体置灰，仅印章图不同
		if(redPacket.redStatus == 3){
			// This runs after the base theme, so its settings win. Both types get
			// full_red_general_icon here, and the type picks only the stamp: full_red_stamp_red
			// for type 1, full_red_stamp_yellow otherwise.
			if(redPacket.redType == 1){
				holder.icon.setImageResource(R.drawable.full_red_general_icon);
				holder.typeLabel.setTextColor(context.getResources().getColor(R.color.text_yellow_half));
				holder.valueText.setTextColor(context.getResources().getColor(R.color.text_yellow_half));
				holder.minOrderText.setTextColor(context.getResources().getColor(R.color.text_yellow_half));
				holder.minOrderText.setBackgroundResource(R.drawable.red_yellow_stroke);
				holder.statusIcon.setImageResource(R.drawable.red_effect_half);
				holder.nameText.setTextColor(context.getResources().getColor(R.color.text_light));
				holder.storeText.setTextColor(context.getResources().getColor(R.color.text_light));
				holder.timeText.setTextColor(context.getResources().getColor(R.color.text_light));
				holder.background.setBackgroundResource(R.drawable.red_red_bg);
				holder.stamp.setImageResource(R.drawable.full_red_stamp_red);
			}else{
				holder.icon.setImageResource(R.drawable.full_red_general_icon);
				holder.typeLabel.setTextColor(context.getResources().getColor(R.color.text_yellow_half));
				holder.valueText.setTextColor(context.getResources().getColor(R.color.text_yellow_half));
				holder.minOrderText.setTextColor(context.getResources().getColor(R.color.text_yellow_half));
				holder.minOrderText.setBackgroundResource(R.drawable.red_yellow_stroke);
				holder.statusIcon.setImageResource(R.drawable.red_effect_half);
				holder.nameText.setTextColor(context.getResources().getColor(R.color.text_light));
				holder.storeText.setTextColor(context.getResources().getColor(R.color.text_light));
				holder.timeText.setTextColor(context.getResources().getColor(R.color.text_light));
				holder.background.setBackgroundResource(R.drawable.red_red_bg);
				holder.stamp.setImageResource(R.drawable.full_red_stamp_yellow);
			}
		}
		// A status can match at most one of the two checks, and any status other than 2 or 3 keeps
		// the base theme. Here the type picks red_stamp_expired_red for type 1 or
		// red_stamp_expired_yellow otherwise.
		if(redPacket.redStatus == 2){
			if(redPacket.redType == 1){
				holder.icon.setImageResource(R.drawable.full_red_general_icon);
				holder.typeLabel.setTextColor(context.getResources().getColor(R.color.text_yellow_half));
				holder.valueText.setTextColor(context.getResources().getColor(R.color.text_yellow_half));
				holder.minOrderText.setTextColor(context.getResources().getColor(R.color.text_yellow_half));
				holder.minOrderText.setBackgroundResource(R.drawable.red_yellow_stroke);
				holder.statusIcon.setImageResource(R.drawable.red_effect_half);
				holder.nameText.setTextColor(context.getResources().getColor(R.color.text_light));
				holder.storeText.setTextColor(context.getResources().getColor(R.color.text_light));
				holder.timeText.setTextColor(context.getResources().getColor(R.color.text_light));
				holder.background.setBackgroundResource(R.drawable.red_red_bg);
				holder.stamp.setImageResource(R.drawable.red_stamp_expired_red);
			}else{
				holder.icon.setImageResource(R.drawable.full_red_general_icon);
				holder.typeLabel.setTextColor(context.getResources().getColor(R.color.text_yellow_half));
				holder.valueText.setTextColor(context.getResources().getColor(R.color.text_yellow_half));
				holder.minOrderText.setTextColor(context.getResources().getColor(R.color.text_yellow_half));
				holder.minOrderText.setBackgroundResource(R.drawable.red_yellow_stroke);
				holder.statusIcon.setImageResource(R.drawable.red_effect_half);
				holder.nameText.setTextColor(context.getResources().getColor(R.color.text_light));
				holder.storeText.setTextColor(context.getResources().getColor(R.color.text_light));
				holder.timeText.setTextColor(context.getResources().getColor(R.color.text_light));
				holder.background.setBackgroundResource(R.drawable.red_red_bg);
				holder.stamp.setImageResource(R.drawable.red_stamp_expired_yellow);
			}
		}
		return view;
	}

}
