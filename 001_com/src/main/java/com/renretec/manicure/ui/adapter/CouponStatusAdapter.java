/*
 * Binds each MyCouponInfo of the inherited items list to a coupon row from item_my_coupon_list,
 * and reuses views through a CouponStatusHolder stored as the row's tag. The order id, image,
 * title, price, count and validity period are filled the same way as in the other coupon adapters.
 * The status view shows refund progress chosen from itemsStatus and is hidden for every other
 * status; it never gets a click listener.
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

public class CouponStatusAdapter extends ImageListAdapter<MyCouponInfo> {

	public CouponStatusAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
        final CouponStatusHolder viewHolder;
        if (convertView == null) {
            viewHolder = new CouponStatusHolder();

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
            viewHolder = (CouponStatusHolder) convertView.getTag();
        }

        MyCouponInfo entity = items.get(position);
        if (!TextUtils.isEmpty(entity.orderId)) {
            viewHolder.orderIdView.setText(context.getString(R.string.coupon_order_id) + " " + entity.orderId);
        } else {
            viewHolder.orderIdView.setText("");
        }

        // The placeholder is set every time, so a recycled row without an image URL drops the
        // previous coupon's picture.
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
        // The label and value are joined without a space here, unlike in CouponListAdapter.
        viewHolder.priceView.setText(context.getString(R.string.coupon_total_price) + entity.orderPrice);
        viewHolder.countView.setText(context.getString(R.string.coupon_reservation_count) + entity.totalItemsNum);


		// The period line is shown only when both ends are non-empty; each end is parsed and
		// reformatted as yyyy.MM.dd.
		if (!TextUtils.isEmpty(entity.validPeriodBegin) && !TextUtils.isEmpty(entity.validPeriodEnd)) {
			viewHolder.periodView.setVisibility(View.VISIBLE);
			viewHolder.periodView.setText(context.getString(R.string.coupon_valid_period)
					+ DateUtils.formatDate(DateUtils.parseDate(entity.validPeriodBegin), "yyyy.MM.dd")
					+ context.getString(R.string.coupon_to)
					+ DateUtils.formatDate(DateUtils.parseDate(entity.validPeriodEnd), "yyyy.MM.dd"));
		} else {
			viewHolder.periodView.setVisibility(View.INVISIBLE);
		}

        // Status
        viewHolder.actionView.setVisibility(View.VISIBLE);
        // Statuses 4 and 5 share the refund-submitted label in white, and 7 shows refund completed
        // in gray. Any other value, such as 0 or 6, hides the view while keeping its space. The
        // VISIBLE call just before this switch is needed because a recycled row may have been
        // hidden by the default branch.
        switch (entity.itemsStatus) {
            case 4:
            case 5:
                // The text color is set in each visible branch, because a recycled row may still
                // carry the other branch's color.
                viewHolder.actionView.setText(R.string.commited_refund);
                viewHolder.actionView.setTextColor(context.getResources().getColor(R.color.base_white));
                break;
            case 7:
                viewHolder.actionView.setText(R.string.refund_completed);
                viewHolder.actionView.setTextColor(context.getResources().getColor(R.color.base_textgray2));
                break;
            default:
                viewHolder.actionView.setVisibility(View.INVISIBLE);
        }

		return convertView;
	}
}
