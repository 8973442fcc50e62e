/*
 * Binds business log entries to list rows, each showing a title, a creation time, a signed amount
 * and a type label. A row's four text views are found once, kept in a BusinessLogViewHolder set as
 * its tag, and reused when the row is recycled. The amount and its color come from the entry's
 * logSource, which picks either the expenditure or the income field.
 */
package com.renretec.manicure.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renretec.manicure.R;
import com.renretec.manicure.entity.BusinessInfoEntity.BusinessInfo;
import com.renretec.manicure.ui.ImageListAdapter;
import com.renretec.manicure.util.DateUtils;

import java.text.DecimalFormat;

public class BusinessLogAdapter extends ImageListAdapter<BusinessInfo> {

	public BusinessLogAdapter(Context context) {
		super(context);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BusinessLogViewHolder businessLogViewHolder = null;
		if (null == convertView) {
			businessLogViewHolder = new BusinessLogViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.activity_my_business_log_item, null);
			businessLogViewHolder.titleView = (TextView) convertView
					.findViewById(R.id.tv_business_title);
			businessLogViewHolder.timeView = (TextView) convertView
					.findViewById(R.id.tv_business_time);
			businessLogViewHolder.amountView = (TextView) convertView
					.findViewById(R.id.tv_business_amount);
			businessLogViewHolder.typeView = (TextView) convertView
					.findViewById(R.id.tv_business_type);
			convertView.setTag(businessLogViewHolder);
		} else {
			businessLogViewHolder = (BusinessLogViewHolder) convertView.getTag();
		}
		// The entry is read straight from the inherited items list, so that list must be set and
		// must hold this position.
		BusinessInfo businessInfo = items.get(position);
		// The pattern always prints two decimals, so a stored 5 becomes 0.05 after the scaling
		// below.
		DecimalFormat df = new DecimalFormat("0.00");
		// Concatenating with an empty string turns the value into text; a null title shows as the
		// word null.
		businessLogViewHolder.titleView.setText("" + businessInfo.title);
		// create_time is parsed by DateUtils and printed again with the pattern yyyy-MM-dd
		// HH:mm:ss.
		businessLogViewHolder.timeView.setText("" + DateUtils.formatDate(DateUtils.parseDate(businessInfo.create_time), "yyyy-MM-dd HH:mm:ss"));
		// Sources 1, 2 and 5 are outflows taken from expenditure, shown in red with a minus sign.
		// Sources 3 and 4 are inflows taken from income, shown in green with a plus sign. Any
		// other value clears both amount and type.
		switch (businessInfo.logSource) {
		case 1:
			// Amounts are stored in hundredths: an expenditure of 1234 times 0.01 is 12.34, shown
			// as -￥12.34.
			businessLogViewHolder.amountView.setText("-￥" + df.format((double)businessInfo.expenditure * 0.01));
			businessLogViewHolder.amountView.setTextColor(Color.parseColor("#ff4770"));
			businessLogViewHolder.typeView.setText("消费");
			break;
		case 2:
			businessLogViewHolder.amountView.setText("-￥" + df.format((double)businessInfo.expenditure * 0.01));
			businessLogViewHolder.amountView.setTextColor(Color.parseColor("#ff4770"));
			businessLogViewHolder.typeView.setText("提现");
			break;
		case 3:
			businessLogViewHolder.amountView.setText("+￥" + df.format((double)businessInfo.income * 0.01));
			businessLogViewHolder.amountView.setTextColor(Color.parseColor("#45b701"));
			businessLogViewHolder.typeView.setText("退款");
			break;
		case 4:
			businessLogViewHolder.amountView.setText("+￥" + df.format((double)businessInfo.income * 0.01));
			businessLogViewHolder.amountView.setTextColor(Color.parseColor("#45b701"));
			businessLogViewHolder.typeView.setText("充值");
			break;
		case 5:
			businessLogViewHolder.amountView.setText("-￥" + df.format((double)businessInfo.expenditure * 0.01));
			businessLogViewHolder.amountView.setTextColor(Color.parseColor("#ff4770"));
			businessLogViewHolder.typeView.setText("消费");
			break;
		default:
			// Only the texts are cleared here; the amount color stays as the last bind left it.
			businessLogViewHolder.amountView.setText("");
			businessLogViewHolder.typeView.setText("");
			break;
		}
		return convertView;
	}
}
