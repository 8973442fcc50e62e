/*
 * Binds each MyCouponInfo of the inherited items list to a coupon row built from
 * item_my_coupon_list, and caches the row's views in an ActivatableCouponHolder stored as the
 * row's tag. Every bind rewrites all seven views, so a recycled row never keeps the previous
 * coupon's text, visibility, image or button state. While the validity end has not passed, the
 * status view becomes a pink activate button. It then carries the entity as its tag and gets the
 * shared CouponClickListener, which reads that tag and the activity field when tapped. A past
 * coupon gets a plain gray expired label, with its tag and listener cleared.
 */
package com.renretec.manicure.ui.adapter;

import android.app.Activity;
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

/**
 * Adapter for Activatable coupons
 */
public class ActivatableCouponAdapter extends ImageListAdapter<MyCouponInfo> {
    /**
     * CouponClickListener reads this field to start the payment screen for a result and to show
     * its toast.
     */
    Activity activity;

    public ActivatableCouponAdapter(Activity context) {
        super(context);
        this.activity = context;
        // One listener serves every row, because the coupon that was tapped is carried by the
        // status view's tag rather than by the listener.
        this.clickListener = new CouponClickListener(this);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ActivatableCouponHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ActivatableCouponHolder();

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
            viewHolder = (ActivatableCouponHolder) convertView.getTag();
        }

        MyCouponInfo entity = items.get(position);
        if (!TextUtils.isEmpty(entity.orderId)) {
            viewHolder.orderIdView.setText(context.getString(R.string.coupon_order_id) + " " + entity.orderId);
        } else {
            viewHolder.orderIdView.setText("");
        }

        // The placeholder is set before the optional async load, so a recycled row whose coupon
        // has no image does not keep the previous row's picture.
        viewHolder.imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.default_store_thumb));
        if (!TextUtils.isEmpty(entity.orderImage)) {
            loadImageWithFade(viewHolder.imageView, entity.orderImage, 300, 300,
                    R.drawable.default_store_thumb, 0);
        }

        if (!TextUtils.isEmpty(entity.orderTitle)) {
            viewHolder.titleView.setVisibility(View.VISIBLE);
            viewHolder.titleView.setText(entity.orderTitle);
        } else {
            // INVISIBLE keeps the title's layout space, unlike GONE.
            viewHolder.titleView.setVisibility(View.INVISIBLE);
        }
        viewHolder.priceView.setText(context.getString(R.string.coupon_total_price) + entity.orderPrice);
        viewHolder.countView.setText(context.getString(R.string.coupon_reservation_count) + entity.totalItemsNum);

        if (!TextUtils.isEmpty(entity.validPeriodBegin) && !TextUtils.isEmpty(entity.validPeriodEnd)) {
            viewHolder.periodView.setVisibility(View.VISIBLE);
            viewHolder.periodView.setText(context.getString(R.string.coupon_valid_period)
                    + DateUtils.formatDate(DateUtils.parseDate(entity.validPeriodBegin), "yyyy.MM.dd")
                    + context.getString(R.string.coupon_to)
                    + DateUtils.formatDate(DateUtils.parseDate(entity.validPeriodEnd), "yyyy.MM.dd"));
        } else {
            viewHolder.periodView.setVisibility(View.INVISIBLE);
        }
        // This check sets the button state on its own, apart from the period line above, which
        // shows only when both the begin and end dates are non-empty.
        boolean expired = DateUtils.isPast(DateUtils.parseDate(entity.validPeriodEnd));
        if (expired) {
            // The tag and listener are cleared together, so a tap on an expired row does nothing;
            // CouponClickListener also ignores a null tag.
            viewHolder.actionView.setTag(null);
            viewHolder.actionView.setOnClickListener(null);            // Cancel click listener
            viewHolder.actionView.setText(R.string.coupon_expired);
            viewHolder.actionView.setTextColor(context.getResources().getColor(R.color.base_textgray2));
            viewHolder.actionView.setBackgroundResource(0);
        } else {
            viewHolder.actionView.setTag(entity);
            viewHolder.actionView.setOnClickListener(clickListener);
            viewHolder.actionView.setText(R.string.coupon_activate);
            viewHolder.actionView.setTextColor(context.getResources().getColor(R.color.base_white));
            viewHolder.actionView.setBackgroundResource(R.drawable.bg_btn_pink);
        }

        return convertView;
    }

    private CouponClickListener clickListener;
}
