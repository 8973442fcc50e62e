/*
 * Binds store red packets to coupon rows that show a name, the store's name, an end date, a
 * whole-number value, a minimum-order condition and icons. Views are found once on inflate, held
 * in a StoreRedPacketViewHolder set as the row's tag, and reused on recycle. Selection is decided
 * by matching the inherited selectedPosition against each packet's redId; the selected and normal
 * branches style the same views, using store-specific drawables and the cp_style2_main_color color
 * in the normal state.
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

public class StoreRedPacketAdapter extends ImageListAdapter<MyRedPacketEntity.MyRedPacket> {

	private boolean selectable;

	public StoreRedPacketAdapter(Context context, boolean selectable) {
		super(context);
		this.selectable = selectable;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		StoreRedPacketViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new StoreRedPacketViewHolder();
			// The ten holder views are looked up once here; in this layout the view with the tag
			// id holds the store name.
			convertView = View.inflate(context,
					R.layout.fragment_store_red_packets_item, null);
			viewHolder.prefixView = (TextView) convertView
					.findViewById(R.id.my_red_packet_item_prefix);
			viewHolder.valueView = (TextView) convertView
					.findViewById(R.id.my_red_packet_item_value);
			viewHolder.conditionView = (TextView) convertView
					.findViewById(R.id.my_red_packet_item_condition);
			viewHolder.iconView = (ImageView) convertView
					.findViewById(R.id.my_red_packet_item_icon);
			viewHolder.nameView = (TextView) convertView
					.findViewById(R.id.my_red_packet_item_name);
			viewHolder.storeNameView = (TextView) convertView
					.findViewById(R.id.my_red_packet_item_tag);
			viewHolder.timeView = (TextView) convertView
					.findViewById(R.id.my_red_packet_item_time);
			viewHolder.backgroundView = (RelativeLayout) convertView
					.findViewById(R.id.my_red_packet_item_background);
			viewHolder.sideIconView = (ImageView) convertView
					.findViewById(R.id.my_red_packet_item_coupon_icon);
			viewHolder.cornerIconView = (ImageView) convertView
					.findViewById(R.id.my_red_packet_item_corner_icon);

			// Tag the view holder
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (StoreRedPacketViewHolder) convertView.getTag();
		}

		MyRedPacketEntity.MyRedPacket redPacket = items.get(position);

		// if red packet name is available
		if (!TextUtils.isEmpty(redPacket.redName)) {
			viewHolder.nameView.setText(redPacket.redName);
		} else {
			viewHolder.nameView.setText("");
		}

		// The store name is read through storeInfo, so every packet needs a non-null storeInfo; an
		// empty name clears the field.
		if (!TextUtils.isEmpty(redPacket.storeInfo.storeName)) {
			viewHolder.storeNameView.setText(redPacket.storeInfo.storeName);
		} else {
			viewHolder.storeNameView.setText("");
		}

		// When either time is empty the row shows only the prefix string; with both, it appends
		// the end date as yyyy-MM-dd.
		if (!TextUtils.isEmpty(redPacket.redStartTime)
				&& !TextUtils.isEmpty(redPacket.redEndTime)) {
			viewHolder.timeView.setText(context
					.getString(R.string.u4019u6548u671fu81f3_)
					+ DateUtils.formatDate(
							DateUtils.parseDate(redPacket.redEndTime),
							"yyyy-MM-dd"));
		} else {
			viewHolder.timeView.setText(context
					.getString(R.string.u4019u6548u671fu81f3_));
		}

		// Casting drops the fraction, so a value of 20.9 shows as 20; a negative value leaves it
		// blank.
		if (redPacket.redValue >= 0) {
			viewHolder.valueView.setText(String
					.valueOf((int) redPacket.redValue));
		} else {
			viewHolder.valueView.setText("");
		}

		viewHolder.conditionView.setVisibility(View.VISIBLE);
		// The condition is always shown, with the minimum order cut to an integer and inserted by
		// String.format.
		viewHolder.conditionView.setText(String.format(context.getResources()
				.getString(R.string.u6ee1u4ef7u6748), String
						.valueOf((int) redPacket.redMinOrderVal)));

		// change color when selected
		if (selectedPosition == redPacket.redId) {
			// This is an id match, not a position match: the row is selected only when
			// selectedPosition equals this packet's redId.
			viewHolder.prefixView.setTextColor(context.getResources().getColor(
					R.color.base_selected_red));
			viewHolder.valueView.setTextColor(context.getResources().getColor(
					R.color.base_selected_red));
			viewHolder.conditionView.setTextColor(context.getResources()
					.getColor(R.color.base_selected_red));
			viewHolder.conditionView
					.setBackgroundResource(R.drawable.btn_red_packet_use_store);
			viewHolder.iconView
					.setImageResource(R.drawable.my_red_packet_icon_selected);

			viewHolder.nameView.setTextColor(context.getResources().getColor(
					R.color.base_selected_red));
			viewHolder.storeNameView.setTextColor(context.getResources()
					.getColor(R.color.base_selected_red));
			viewHolder.timeView.setTextColor(context.getResources().getColor(
					R.color.base_selected_red));
			// The selected state swaps the whole row background and the side coupon icon to their
			// selected store variants.
			viewHolder.backgroundView
					.setBackgroundResource(R.drawable.my_red_packet_background_selected_store);
			viewHolder.sideIconView
					.setImageResource(R.drawable.my_red_packet_icon_coupon_selected_store);

		} else {
			// Resets every view the selected branch changed, so a recycled selected row returns to
			// the normal look.
			viewHolder.prefixView.setTextColor(context.getResources().getColor(
					R.color.cp_style2_main_color));
			viewHolder.valueView.setTextColor(context.getResources().getColor(
					R.color.cp_style2_main_color));
			viewHolder.conditionView.setTextColor(context.getResources()
					.getColor(R.color.cp_style2_main_color));
			viewHolder.conditionView
					.setBackgroundResource(R.drawable.btn_red_packet_available_store);
			viewHolder.iconView
					.setImageResource(R.drawable.my_red_packet_icon_avaliable);

			viewHolder.nameView.setTextColor(context.getResources().getColor(
					R.color.gray_66));
			viewHolder.storeNameView.setTextColor(context.getResources()
					.getColor(R.color.cp_red_packet_item_type_tag));
			viewHolder.timeView.setTextColor(context.getResources().getColor(
					R.color.cp_my_red_packet_time));
			viewHolder.backgroundView
					.setBackgroundResource(R.drawable.my_red_packet_background);
			viewHolder.sideIconView
					.setImageResource(R.drawable.my_red_packet_icon_coupon_store);
		}

		return convertView;
	}

}
