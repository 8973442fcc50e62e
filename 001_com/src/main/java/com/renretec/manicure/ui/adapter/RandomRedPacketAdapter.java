/*
 * Binds red packets to rows that show only a white amount text on one of three backgrounds, chosen
 * at random on every bind, so the same row may change background when redrawn.
 */
package com.renretec.manicure.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renretec.manicure.R;
import com.renretec.manicure.entity.RedPacketEntity;
import com.renretec.manicure.ui.ImageListAdapter;

import java.util.Random;

public class RandomRedPacketAdapter extends ImageListAdapter<RedPacketEntity.RedPacket> {

	private int padding;

	public RandomRedPacketAdapter(Context context) {
		super(context);
		// Padding is read once from the dp4 dimension and reapplied on each bind.
		padding = context.getResources().getDimensionPixelSize(R.dimen.dp4);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RandomRedPacketViewHolder viewHolder;

		if (convertView == null) {
			viewHolder = new RandomRedPacketViewHolder();
			convertView = View.inflate(context,
					R.layout.fragment_pick_red_packet_random_item, null);
			viewHolder.valueView = (TextView) convertView
					.findViewById(R.id.rp_item_amount);

			// short hand for styling view
			viewHolder.valueView.setTextColor(Color.WHITE);

			// tag the view holder
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (RandomRedPacketViewHolder) convertView.getTag();
		}

		// randomly set the value view's background resource
		int p = new Random().nextInt(3);
		// nextInt(3) yields only 0, 1 or 2, so one of these branches always sets a background.
		if (p == 0) {
			viewHolder.valueView
					.setBackgroundResource(R.drawable.ic_pick_red_packet_even_item_random);
		} else if (p == 1) {
			viewHolder.valueView
					.setBackgroundResource(R.drawable.ic_pick_red_packet_even_item_random_icon);
		} else if (p == 2) {
			viewHolder.valueView
					.setBackgroundResource(R.drawable.ic_pick_red_packet_even_item_random_face);
		}

		RedPacketEntity.RedPacket redPacket = items.get(position);
		// The value is truncated to an int and appended after the string resource, so 8.6 shows as
		// the prefix followed by 8.
		viewHolder.valueView.setText(context.getResources().getString(
				R.string.u6ee1u41003u989d)
				+ (int) redPacket.redValue);
		// Coming after the background call matters, since setting a background resource can
		// replace the view's padding with the drawable's padding.
		viewHolder.valueView.setPadding(padding, padding, padding, padding);

		return convertView;
	}

}
