/*
 * Binds red packets to rows showing a whole-number amount with a unit string, an optional
 * minimum-order condition and an action label. All action views share one click listener, and each
 * carries its row position as its tag, so a listener can read the row back through getTag().
 */
package com.renretec.manicure.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renretec.manicure.R;
import com.renretec.manicure.entity.RedPacketEntity;
import com.renretec.manicure.ui.ImageListAdapter;

public class RedPacketListAdapter extends ImageListAdapter<RedPacketEntity.RedPacket> {

	private View.OnClickListener clickListener;

	public RedPacketListAdapter(Context context) {
		super(context);
	}

	/**
	 * The listener is attached to action views only during getView, so rows already on screen keep
	 * the previous one until they are bound again.
	 */
	public void setClickListener(View.OnClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RedPacketViewHolder5 viewHolder;

		if (convertView == null) {
			viewHolder = new RedPacketViewHolder5();
			convertView = View.inflate(context,
					R.layout.fragment_red_packet_list_item, null);

			viewHolder.amountView = (TextView) convertView
					.findViewById(R.id.rp_item_amount);
			viewHolder.conditionView = (TextView) convertView
					.findViewById(R.id.rp_item_condition);
			viewHolder.actionView = (TextView) convertView
					.findViewById(R.id.rp_item_action);

			// tag viewholder
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (RedPacketViewHolder5) convertView.getTag();
		}

		RedPacketEntity.RedPacket redPacket = items.get(position);

		viewHolder.amountView.setText((int)redPacket.redValue
				+ context.getResources().getString(R.string.u5143));

		// The condition appears only when extra exists and its minimum order is above zero; a
		// minimum of 30.5 prints as 30.
		if (redPacket.extra != null) {
			if (redPacket.extra.redMinOrderVal > 0) {
				viewHolder.conditionView.setText(String.format(context
						.getResources().getString(R.string.red_packet_min_order_use),
						(int) redPacket.extra.redMinOrderVal));
			} else {
				viewHolder.conditionView.setText("");
			}

		} else {
			viewHolder.conditionView.setText("");
		}

		// A packet with extra and no remaining count shows the none-remaining label without a
		// background; a packet without extra falls through to the showRed check.
		if (redPacket.extra != null && redPacket.extra.redRemainNum == 0) {
			// no remaining red packet
			viewHolder.actionView.setText(R.string.u5df2u9886u5b8c);
			viewHolder.actionView.setTextColor(context.getResources().getColor(
					R.color.cp_red_packet_item_type_tag));
			// Resource 0 removes the background, undoing the fetch button drawable a recycled row
			// may carry.
			viewHolder.actionView.setBackgroundResource(0);
		} else {
			if (redPacket.showRed == 1) {
				// fetchable
				viewHolder.actionView.setText(R.string.u9886u53d6);
				viewHolder.actionView.setTextColor(context.getResources()
						.getColor(R.color.cp_general_link));
				viewHolder.actionView
						.setBackgroundResource(R.drawable.btn_red_packet_fetch);
			} else {
				viewHolder.actionView.setText(R.string.u7acbu5373u4f7fu7528);
				viewHolder.actionView.setTextColor(context.getResources()
						.getColor(R.color.cp_red_packet_item_type_tag));
				viewHolder.actionView.setBackgroundResource(0);
			}
		}
		
		viewHolder.actionView.setTag(position);
		viewHolder.actionView.setOnClickListener(clickListener);

		return convertView;
	}

}
