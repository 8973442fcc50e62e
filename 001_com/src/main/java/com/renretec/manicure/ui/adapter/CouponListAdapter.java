/*
 * Binds each MyCouponInfo of the inherited items list to a read-only coupon row from
 * item_my_coupon_list, and reuses row views through a CouponHolder kept as the view's tag. It
 * fills the order id, the placeholder or loaded image, the title, price, count and validity period
 * in the same way as the other coupon adapters. Its status view, however, always reads as paid and
 * gets no click handling. The price and count labels are separated from their values by a space.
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
import com.renretec.manicure.entity.MyCouponInfo;
import com.renretec.manicure.ui.ImageListAdapter;
import com.renretec.manicure.util.DateUtils;

public class CouponListAdapter extends ImageListAdapter<MyCouponInfo> {

	public MyCouponInfo selectedCoupon;

	public CouponListAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		CouponHolder viewHolder;
		if (convertView == null) {
			viewHolder = new CouponHolder();

			convertView = LayoutInflater.from(context).inflate(R.layout.item_my_coupon_list, null);
			viewHolder.orderIdView = (TextView) convertView.findViewById(R.id.order_id);
			viewHolder.imageView = (ImageView) convertView.findViewById(R.id.thumb);
			viewHolder.titleView = (TextView) convertView.findViewById(R.id.title);
			viewHolder.priceView = (TextView) convertView.findViewById(R.id.price);
			viewHolder.countView = (TextView) convertView.findViewById(R.id.count);
			viewHolder.periodView = (TextView) convertView.findViewById(R.id.period);
			viewHolder.actionView = (TextView) convertView.findViewById(R.id.status);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (CouponHolder) convertView.getTag();
		}
		
		MyCouponInfo entity = items.get(position);
		if (!TextUtils.isEmpty(entity.orderId)) {
			viewHolder.orderIdView.setText(context.getString(R.string.coupon_order_id) + " " + entity.orderId);
		} else {
			// The text is set to empty rather than left alone, so a recycled row drops the
			// previous coupon's order id.
			viewHolder.orderIdView.setText("");
		}

        // The placeholder goes first, so a row whose coupon has no image URL does not keep a
        // recycled picture; the async load runs only for non-empty URLs.
        viewHolder.imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.default_store_thumb));
        if (!TextUtils.isEmpty(entity.orderImage)) {
            loadImageWithFade(viewHolder.imageView, entity.orderImage, 300, 300,
                    R.drawable.default_store_thumb, 0);
        }

		if (!TextUtils.isEmpty(entity.orderTitle)) {
			viewHolder.titleView.setVisibility(View.VISIBLE);
			viewHolder.titleView.setText(entity.orderTitle);
		} else {
			viewHolder.titleView.setVisibility(View.INVISIBLE);
		}
        viewHolder.priceView.setText(context.getString(R.string.coupon_total_price) + " " + entity.orderPrice);
		viewHolder.countView.setText(context.getString(R.string.coupon_reservation_count) + " " + entity.totalItemsNum);

		// The period line needs both ends; if either is empty, the line is hidden but keeps its
		// layout space. Both dates are reformatted to the yyyy.MM.dd pattern, joined by the
		// coupon_to string.
		if (!TextUtils.isEmpty(entity.validPeriodBegin) && !TextUtils.isEmpty(entity.validPeriodEnd)) {
			viewHolder.periodView.setVisibility(View.VISIBLE);
			viewHolder.periodView.setText(context.getString(R.string.coupon_valid_period)
					+ DateUtils.formatDate(DateUtils.parseDate(entity.validPeriodBegin), "yyyy.MM.dd")
					+ context.getString(R.string.coupon_to)
					+ DateUtils.formatDate(DateUtils.parseDate(entity.validPeriodEnd), "yyyy.MM.dd"));
		} else {
			viewHolder.periodView.setVisibility(View.INVISIBLE);
		}
		// This text is set on every bind, whatever the coupon's status or period.
		viewHolder.actionView.setText(R.string.order_paied);
		
		return convertView;
	}
}
