/*
 * Binds each MyCouponInfo of the inherited items list to an order row from
 * item_order_list_mix_coupon, and reuses views through an OrderViewHolder stored as the row's tag.
 * The common fields are filled as in the coupon adapters. The row's action area then depends on
 * mixStatus, which picks one of three things: a status label in hintText, a tappable titleText
 * carrying a CouponPayClickListener, or an evaluate button wired to the adapter's single
 * EvaluateClickListener. Every branch sets the visibility of both action views, so a recycled row
 * shows only the action that belongs to its own status.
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

public class MixCouponAdapter extends ImageListAdapter<MyCouponInfo> {
    public MyCouponInfo coupon;
    Activity activity;
    /**
     * Created once in the constructor and shared by every row's evaluate button; each row's entity
     * is placed in that button's tag alongside it.
     */
    private EvaluateClickListener clickListener;

    public MixCouponAdapter(Activity context) {
        super(context);
        this.activity = context;
        this.clickListener = new EvaluateClickListener(this);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        OrderViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new OrderViewHolder();

            // The holder field names differ from the view ids they hold. priceText shows the order
            // id, countText the title, timeText the price, actionText the count and statusText the
            // validity period. hintText is the status view, and titleText is the extra tappable
            // view used for mixStatus 2.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_order_list_mix_coupon, null);
            viewHolder.priceText = (TextView) convertView.findViewById(R.id.order_id);
            viewHolder.coverImage = (ImageView) convertView.findViewById(R.id.thumb);
            viewHolder.countText = (TextView) convertView.findViewById(R.id.title);
            viewHolder.timeText = (TextView) convertView.findViewById(R.id.price);
            viewHolder.actionText = (TextView) convertView.findViewById(R.id.count);
            viewHolder.statusText = (TextView) convertView.findViewById(R.id.period);
            viewHolder.hintText = (TextView) convertView.findViewById(R.id.status);
            // mix_coupon_title is the one lookup here beyond the seven ids that the other coupon
            // adapters use.
            viewHolder.titleText = (TextView) convertView.findViewById(R.id.mix_coupon_title);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (OrderViewHolder) convertView.getTag();
        }

        MyCouponInfo entity = items.get(position);
        if (!TextUtils.isEmpty(entity.orderId)) {
            viewHolder.priceText.setText(context.getString(R.string.coupon_order_id) + " " + entity.orderId);
        } else {
            viewHolder.priceText.setText("");
        }

        // The placeholder goes first, so a recycled row without an image URL loses the previous
        // picture; the async load replaces it only for non-empty URLs.
        viewHolder.coverImage.setImageDrawable(context.getResources().getDrawable(R.drawable.default_store_thumb));
        if (!TextUtils.isEmpty(entity.orderImage)) {
            loadImageWithFade(viewHolder.coverImage, entity.orderImage, 300, 300,
                    R.drawable.default_store_thumb, 0);
        }

        if (!TextUtils.isEmpty(entity.orderTitle)) {
            viewHolder.countText.setVisibility(View.VISIBLE);
            viewHolder.countText.setText(entity.orderTitle);
        } else {
            viewHolder.countText.setVisibility(View.INVISIBLE);
        }
        viewHolder.timeText.setText(context.getString(R.string.coupon_total_price) + " " + entity.orderPrice);
        viewHolder.actionText.setText(context.getString(R.string.coupon_reservation_count) + " " + entity.totalItemsNum);

        // The validity period goes into statusText only when both ends are non-empty, with the
        // dates reformatted as yyyy.MM.dd.
        if (!TextUtils.isEmpty(entity.validPeriodBegin) && !TextUtils.isEmpty(entity.validPeriodEnd)) {
            viewHolder.statusText.setVisibility(View.VISIBLE);
            viewHolder.statusText.setText(context.getString(R.string.coupon_valid_period)
                    + DateUtils.formatDate(DateUtils.parseDate(entity.validPeriodBegin), "yyyy.MM.dd")
                    + context.getString(R.string.coupon_to)
                    + DateUtils.formatDate(DateUtils.parseDate(entity.validPeriodEnd), "yyyy.MM.dd"));
        } else {
            viewHolder.statusText.setVisibility(View.INVISIBLE);
        }
        // With mixStatus -1 both status views are hidden.
        if (entity.mixStatus != -1) {
            // The evaluate click, tag and styling are reset so a recycled row does not keep them.
            viewHolder.hintText.setTag(null);
            viewHolder.hintText.setOnClickListener(null);
            viewHolder.hintText.setTextColor(context.getResources().getColor(R.color.base_textgray2));
            viewHolder.hintText.setBackgroundResource(0);
            // Statuses 0, 1, 4, 5 and 6 each show one fixed string resource in hintText and hide
            // titleText; for example, 4 shows commited_refund.
            if (entity.mixStatus == 0) {
                viewHolder.hintText.setVisibility(View.VISIBLE);
                viewHolder.titleText.setVisibility(View.GONE);
                viewHolder.hintText.setText(R.string.order_book);
            } else if (entity.mixStatus == 1) {
                viewHolder.hintText.setVisibility(View.VISIBLE);
                viewHolder.titleText.setVisibility(View.GONE);
                viewHolder.hintText.setText(R.string.order_paied);
            } else if (entity.mixStatus == 2) {
                viewHolder.hintText.setVisibility(View.GONE);
                viewHolder.titleText.setVisibility(View.VISIBLE);
                viewHolder.titleText.setTag(items.get(position));
                viewHolder.titleText.setOnClickListener(new CouponPayClickListener(this));
            } else if (entity.mixStatus == 3) {
                viewHolder.hintText.setVisibility(View.VISIBLE);
                viewHolder.titleText.setVisibility(View.GONE);
                // Status 3 turns hintText into a pink evaluate button when evaluation is false, or
                // into a gray evaluated label with no click when it is true.
                boolean evaluate = entity.evaluation;
                if (evaluate) {
                    viewHolder.hintText.setTag(null);
                    viewHolder.hintText.setOnClickListener(null);            // Cancel click listener
                    viewHolder.hintText.setText(R.string.order_evaluated);
                    viewHolder.hintText.setTextColor(context.getResources().getColor(R.color.base_textgray2));
                    viewHolder.hintText.setBackgroundResource(0);
                } else {
                    // The tag and listener are set together, so the tapped view carries this row's
                    // entity.
                    viewHolder.hintText.setTag(entity);
                    viewHolder.hintText.setOnClickListener(clickListener);
                    viewHolder.hintText.setText(R.string.order_evaluate);
                    viewHolder.hintText.setTextColor(context.getResources().getColor(R.color.base_white));
                    viewHolder.hintText.setBackgroundResource(R.drawable.bg_btn_pink);
                }
            } else if (entity.mixStatus == 4) {
                viewHolder.hintText.setVisibility(View.VISIBLE);
                viewHolder.titleText.setVisibility(View.GONE);
                viewHolder.hintText.setText(R.string.commited_refund);
            } else if (entity.mixStatus == 5) {
                viewHolder.hintText.setVisibility(View.VISIBLE);
                viewHolder.titleText.setVisibility(View.GONE);
                viewHolder.hintText.setText(R.string.refund_completed);
            } else if (entity.mixStatus == 6) {
                viewHolder.hintText.setVisibility(View.VISIBLE);
                viewHolder.titleText.setVisibility(View.GONE);
                viewHolder.hintText.setText(R.string.order_cancel);
            } else {
                viewHolder.titleText.setVisibility(View.GONE);
                viewHolder.hintText.setVisibility(View.GONE);
            }
        } else {
            // The -1 case clears titleText's tag as well as hiding both action views.
            viewHolder.titleText.setTag(null);
            viewHolder.titleText.setVisibility(View.GONE);
            viewHolder.hintText.setVisibility(View.GONE);
        }

        return convertView;
    }
}
