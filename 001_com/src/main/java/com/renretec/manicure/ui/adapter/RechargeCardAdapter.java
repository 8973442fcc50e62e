/*
 * Shows each recharge card from the inherited item list as a row with its name and a formatted
 * value. The layout is inflated only for new rows, and recycled rows reuse the holder kept in
 * their tag.
 */
package com.renretec.manicure.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renretec.manicure.R;
import com.renretec.manicure.entity.RechargeCardListEntity;
import com.renretec.manicure.ui.ImageListAdapter;

public class RechargeCardAdapter extends ImageListAdapter<RechargeCardListEntity.RechargeCardEntity>{

	public RechargeCardAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RechargeCardViewHolder  viewHolder = null;
		if(convertView == null){
			viewHolder = new RechargeCardViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.fragment_mine_pay_card_info, null);
			viewHolder.valueView = (TextView) convertView.findViewById(R.id.cardValueTxt);
			viewHolder.nameView = (TextView) convertView.findViewById(R.id.cardNameTxt);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (RechargeCardViewHolder) convertView.getTag();
		}
		RechargeCardListEntity.RechargeCardEntity item = items.get(position);
		// The denomination is cast to int before formatting, which drops any fraction: 50.9 shows
		// as 50. The format string needs a placeholder that accepts an int, or String.format
		// throws.
		viewHolder.valueView.setText(String.format(context.getResources().getString(R.string.reprice_value_txt), (int)item.gcardDeno));
		viewHolder.nameView.setText(item.gcardName);
		return convertView;
	}

}
