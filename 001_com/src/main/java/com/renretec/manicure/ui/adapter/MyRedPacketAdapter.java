/*
 * Binds the user's red packets to coupon-style rows: name, type tag, end date, whole-number value,
 * minimum-order condition and icons. Row views are found once, kept in a MyRedPacketViewHolder set
 * as the tag, and reused for recycled rows. The row whose redId matches the inherited
 * selectedPosition is drawn with the selected red color and selected drawables; any other row gets
 * the normal set, and both branches style the same views, so a recycled row does not carry over
 * the other look.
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

public class MyRedPacketAdapter extends ImageListAdapter<MyRedPacketEntity.MyRedPacket> {

	private boolean selectable;

	public MyRedPacketAdapter(Context context, boolean selectable) {
		super(context);
		this.selectable = selectable;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MyRedPacketViewHolder viewHolder;
		// A new row is inflated with no parent and its ten views are looked up once.
		if (convertView == null) {
			viewHolder = new MyRedPacketViewHolder();
			convertView = View.inflate(context,
					R.layout.fragment_my_red_packets_item, null);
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
			viewHolder.typeView = (TextView) convertView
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
			viewHolder = (MyRedPacketViewHolder) convertView.getTag();
		}

		MyRedPacketEntity.MyRedPacket redPacket = items.get(position);

		// if red packet name is available
		if (!TextUtils.isEmpty(redPacket.redName)) {
			viewHolder.nameView.setText(redPacket.redName);
		} else {
			viewHolder.nameView.setText("");
		}

		// Only type 1 gets the fixed label; every other type clears it so a recycled row drops an
		// old label.
		if (redPacket.redType == 1) {
			viewHolder.typeView.setText("全国店铺通用");
		} else {
			viewHolder.typeView.setText("");
		}

		// Only the end date is printed, and only when both start and end times are non-empty;
		// otherwise the prefix string appears alone.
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

		// The value is cut to an int, so 12.8 shows as 12; a negative value leaves the field
		// blank.
		if (redPacket.redValue >= 0) {
			viewHolder.valueView.setText(String.valueOf((int) redPacket.redValue));
		} else {
			viewHolder.valueView.setText("");
		}

		// Made visible on every bind and filled from a format resource with the minimum order as
		// an integer string, so 99.5 is passed as 99.
		viewHolder.conditionView.setVisibility(View.VISIBLE);
		viewHolder.conditionView.setText(String.format(context.getResources()
				.getString(R.string.u6ee1u4ef7u6748), String.valueOf((int) redPacket.redMinOrderVal)));

		// change color when selected
		if (selectedPosition == redPacket.redId) {
			// selectedPosition is compared with the packet's redId, not with the row position, so
			// it must hold a packet id for a row to show as selected.
			viewHolder.prefixView.setTextColor(context.getResources().getColor(
					R.color.base_selected_red));
			viewHolder.valueView.setTextColor(context.getResources().getColor(
					R.color.base_selected_red));
			viewHolder.conditionView.setTextColor(context.getResources()
					.getColor(R.color.base_selected_red));
			viewHolder.conditionView
					.setBackgroundResource(R.drawable.btn_red_packet_use);
			viewHolder.iconView
					.setImageResource(R.drawable.my_red_packet_icon_selected);

			viewHolder.nameView.setTextColor(context.getResources().getColor(
					R.color.base_selected_red));
			viewHolder.typeView.setTextColor(context.getResources().getColor(
					R.color.base_selected_red));
			viewHolder.timeView.setTextColor(context.getResources().getColor(
					R.color.base_selected_red));
			viewHolder.backgroundView
					.setBackgroundResource(R.drawable.my_red_packet_background_selected);
			viewHolder.sideIconView
					.setImageResource(R.drawable.my_red_packet_icon_coupon_selected);

		} else {
			// Each view styled in the selected branch is reset here to the normal colors and
			// drawables.
			viewHolder.prefixView.setTextColor(context.getResources().getColor(
					R.color.cp_weixin_bg));
			viewHolder.valueView.setTextColor(context.getResources().getColor(
					R.color.cp_weixin_bg));
			viewHolder.conditionView.setTextColor(context.getResources()
					.getColor(R.color.cp_weixin_bg));
			viewHolder.conditionView
					.setBackgroundResource(R.drawable.btn_red_packet_available);
			viewHolder.iconView
					.setImageResource(R.drawable.my_red_packet_icon_avaliable);

			viewHolder.nameView.setTextColor(context.getResources().getColor(
					R.color.gray_66));
			viewHolder.typeView.setTextColor(context.getResources().getColor(
					R.color.cp_red_packet_item_type_tag));
			viewHolder.timeView.setTextColor(context.getResources().getColor(
					R.color.cp_my_red_packet_time));
			viewHolder.backgroundView
					.setBackgroundResource(R.drawable.my_red_packet_background);
			viewHolder.sideIconView
					.setImageResource(R.drawable.my_red_packet_icon_coupon);
		}

		return convertView;
	}

}
