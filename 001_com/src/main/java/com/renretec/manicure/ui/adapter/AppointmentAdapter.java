/*
 * Binds each appointment to a recycled list row. The status fields of the appointment pick one of
 * four display types, and the type decides which price rows, status text and review button the row
 * shows. getView first creates or reuses an AppointmentViewHolder cached in the row's tag. It then
 * fills the always-shown fields (order id, image, title, time, price, mode icon). It hides every
 * optional section before the type switch shows the ones it needs. The review button hands the
 * appointment to an EvaluationClickListener, which opens the review screen using this adapter's
 * context.
 */
package com.renretec.manicure.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renretec.manicure.R;
import com.renretec.manicure.entity.ShareOrderAppointEntity;
import com.renretec.manicure.ui.ImageListAdapter;
import com.renretec.manicure.util.DateUtils;

import java.util.Date;

/**
 * 预约单
 */
public class AppointmentAdapter extends ImageListAdapter<ShareOrderAppointEntity.MyAppointment> {

    /**
     * The context is passed to ImageListAdapter, whose context field is used here for inflation,
     * strings, colours and image loading.
     */
    public AppointmentAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AppointmentViewHolder holder;
        // A new row is inflated only when the list has no view to recycle, and every child view is
        // looked up once and cached in the holder.
        if (convertView == null) {
            holder = new AppointmentViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.appointment_item_view, null);
            holder.orderIdText = (TextView) convertView
                    .findViewById(R.id.appointment_id_text);
            holder.orderImage = (ImageView) convertView.findViewById((R.id.appointment_image));
            holder.orderTitleText = (TextView) convertView.findViewById(R.id.appointment_name_text);
            holder.priceText = (TextView) convertView.findViewById(R.id.total_price_text);
            holder.subscribeTimeText = (TextView) convertView
                    .findViewById(R.id.appointment_time_text);
            holder.statusText = (TextView) convertView.findViewById(R.id.subscribe_status_text);
            holder.payLabel = (TextView) convertView.findViewById(R.id.pay_label);
            holder.payAmountText = (TextView) convertView.findViewById(R.id.pay_amount_text);
            holder.secondPayLabel = (TextView) convertView.findViewById(R.id.second_pay_label);
            holder.secondPayText = (TextView) convertView.findViewById(R.id.second_pay_text);
            holder.evaluateLayout = (RelativeLayout) convertView
                    .findViewById(R.id.evaluation_layout);
            holder.evaluateText = (TextView) convertView.findViewById(R.id.evaluation_text);
            holder.priceLabel = (TextView) convertView.findViewById(R.id.total_price_label);
            holder.childPriceLayout = (LinearLayout) convertView
                    .findViewById(R.id.pay_status_layout);
            holder.secondPayLayout = (LinearLayout) convertView.findViewById(R.id.second_pay_layout);
            holder.payLayout = (RelativeLayout) convertView.findViewById(R.id.pay_layout);
            holder.modeIcon = (ImageView) convertView.findViewById(R.id.apppointment_mode_icon);
            // Keeping the holder in the tag lets recycled rows skip the findViewById calls in the
            // else branch.
            convertView.setTag(holder);
        } else {
            holder = (AppointmentViewHolder) convertView.getTag();
        }

        // Every setter below runs on each call, because a recycled row still holds the previous
        // appointment's values.
        ShareOrderAppointEntity.MyAppointment myAppointment = items.get(position);
        // With no order id the text is blanked rather than skipped, so a recycled row never shows
        // another order's id.
        if (!TextUtils.isEmpty(myAppointment.orderId)) {
            holder.orderIdText.setText(context.getString(R.string.appointment_format)
                    + " " + myAppointment.orderId);
        } else {
            holder.orderIdText.setText("");
        }

        // The placeholder is set before any load so a recycled row never briefly shows the
        // previous image; when orderImage is empty it stays as the final picture.
        holder.orderImage.setImageDrawable(context.getResources()
                .getDrawable(R.drawable.default_pic_store_detail));

        if (!TextUtils.isEmpty(myAppointment.orderImage)) {
            loadImageWithFade(holder.orderImage, myAppointment.orderImage, 300, 300,
                    R.drawable.default_pic_store_detail, 0);
        }

        // INVISIBLE, not GONE, keeps the title's space so the row layout does not shift when the
        // title is missing.
        if (!TextUtils.isEmpty(myAppointment.orderTitle)) {
            holder.orderTitleText.setVisibility(View.VISIBLE);
            holder.orderTitleText.setText(myAppointment.orderTitle);
        }else {
            holder.orderTitleText.setVisibility(View.INVISIBLE);
        }

        if (!TextUtils.isEmpty(myAppointment.subscribeTime)) {
            holder.subscribeTimeText.setVisibility(View.VISIBLE);
            Date date = DateUtils.parseDate(myAppointment.subscribeTime);
            // The pattern puts the day-of-week name between the date and the time; the raw string
            // must be in a form DateUtils.parseDate accepts.
            String dateAndTime =DateUtils.formatDate(date, "yyyy-MM-dd E HH:mm");
            holder.subscribeTimeText.setText(dateAndTime);
        }else {
            holder.subscribeTimeText.setVisibility(View.INVISIBLE);
        }

        // The label and amount are reset to the total-price form here; type 1 and type 2 below may
        // overwrite both.
        holder.priceLabel.setText(context.getString(R.string.product_price));
        holder.priceText.setText(myAppointment.totalPay + "");

        // Modes 0 and 1 get the shop icon; mode 2 and any other value get the home-visit icon.
        if (myAppointment.mode == 0 || myAppointment.mode == 1) {
            holder.modeIcon.setImageResource(R.drawable.icon_shop_mode);
        } else {
            holder.modeIcon.setImageResource(R.drawable.icon_home_mode);
        }

        //重置子条目显示状态
        holder.childPriceLayout.setVisibility(View.GONE);
        // All four optional sections start hidden each time, so a row reused from a paid or
        // reviewed appointment does not keep its extra price lines or button.
        holder.secondPayLayout.setVisibility(View.GONE);
        holder.payLayout.setVisibility(View.GONE);
        holder.evaluateLayout.setVisibility(View.GONE);

        // Type 0 is the fallback when none of the checks below match.
        int type = 0;
        holder.statusText.setVisibility(View.GONE);

        // The checks run in sequence and are not exclusive, so the last matching one wins. For
        // example orderStatus 5, payStatus 3, itemsStatus 5 first gives type 2, then type 3
        // overrides it.
        if (myAppointment.orderStatus == 4
                && myAppointment.payStatus >= 2 && myAppointment.payStatus < 5
                && myAppointment.itemsStatus >= 4 && myAppointment.itemsStatus < 6) {
            type = 0;
        }
        // Order status 1 and order status 2 both map to type 1 under the same unpaid conditions
        // (payStatus below 2, itemsStatus at most 3). Example: orderStatus 1, payStatus 0,
        // itemsStatus 2 gives type 1.
        if (myAppointment.orderStatus == 1
                && myAppointment.payStatus < 2
                && myAppointment.itemsStatus <= 3) {
            type = 1;
        }
        if (myAppointment.orderStatus == 2
                && myAppointment.payStatus < 2
                && myAppointment.itemsStatus <= 3) {
            type = 1;
        }
        // Because the type 3 check follows, type 2 survives only when itemsStatus is exactly 4.
        if (myAppointment.orderStatus == 5
                && myAppointment.payStatus >= 2
                && myAppointment.payStatus < 5
                && myAppointment.itemsStatus >= 4) {
            type = 2;
        }
        // itemsStatus above 4 with orderStatus 4 or more and payStatus at least 2 always ends as
        // type 3.
        if (myAppointment.orderStatus >= 4
                && myAppointment.payStatus >= 2
                && myAppointment.itemsStatus > 4) {
            type = 3;
        }

        // Types: 0 shows a subscription status text, 1 shows unpaid amounts and the pay section, 2
        // shows the completed state with review state and paid amounts, 3 shows a used or
        // refunding label.
        switch (type) {
            case 0:
                holder.statusText.setTextColor(context.getResources().getColor(R.color.new_viewtext_redcolor));
                holder.statusText.setVisibility(View.VISIBLE);
                // Blanking first means a subscribeStatus with no matching case leaves the text
                // empty instead of showing a recycled value.
                holder.statusText.setText("");
                // Mode 0 and mode 1 differ only for subscribeStatus 0: mode 0 shows the
                // waiting-for-shop-confirmation text, mode 1 shows the awaiting-payment text.
                if (myAppointment.mode == 0) {
                    switch (myAppointment.subscribeStatus) {
                        case 0:
                            holder.statusText.setText("等待店家确认");
                            break;
                        case 1:
                            holder.statusText.setText("等待到店");
                            break;
                        case 2:
                        case 3:
                            holder.statusText.setText("预约单已取消");
                            break;
                        case 4:
                            holder.statusText.setText("已完成");
                            break;
                    }
                }
                else if (myAppointment.mode == 1) {
                    switch (myAppointment.subscribeStatus) {
                        case 0:
                            holder.statusText.setText("待付款");
                            break;
                        case 1:
                            holder.statusText.setText("等待到店");
                            break;
                        case 2:
                        case 3:
                            holder.statusText.setText("预约单已取消");
                            break;
                        case 4:
                            holder.statusText.setText("已完成");
                            break;
                    }
                }
                //上门
                else if (myAppointment.mode == 2) {
                    // Mode 2 has no case for subscribeStatus 0, so that combination shows an empty
                    // status.
                    switch (myAppointment.subscribeStatus) {
                        case 1:
                            holder.statusText.setText("等待美甲师上门");
                            break;
                        case 2:
                        case 3:
                            holder.statusText.setText("预约单已取消");
                            break;
                        case 4:
                            holder.statusText.setText("已完成");
                            break;
                    }
                }
                break;
            case 1:
                // A non-empty childOrderPrice means a split payment. The main price shows
                // firstPay, and the child line shows secondPrice as the amount still due.
                // Otherwise the row shows the awaiting-payment status with orderPrice.
                if (!TextUtils.isEmpty(myAppointment.childOrderPrice)) {
                    holder.childPriceLayout.setVisibility(View.VISIBLE);
                    holder.priceLabel.setText("首次支付: ");
                    holder.payLabel.setText("还需支付: ");
                    holder.payAmountText.setText("" + myAppointment.secondPrice);
                    holder.priceText.setText(myAppointment.firstPay + "");
                }else{
                    holder.statusText.setVisibility(View.VISIBLE);
                    holder.statusText.setTextColor(context.getResources().getColor(R.color.new_viewtext_redcolor));
                    holder.statusText.setText("待付款");
                    holder.priceLabel.setText("订单金额");
                    holder.priceText.setText(myAppointment.orderPrice + "");
                }
                // The pay section is shown only for modes 0, 1 and 2.
                if (myAppointment.mode == 0 || myAppointment.mode == 1 || myAppointment.mode == 2) {
                    holder.payLayout.setVisibility(View.VISIBLE);
                }
                break;
            case 2:
                holder.statusText.setVisibility(View.VISIBLE);
                holder.statusText.setTextColor(context.getResources().getColor(R.color.new_viewtext_graycolor));
                // Already reviewed rows hide the review button; the others show it and bind a
                // fresh listener holding this row's appointment, so a recycled row never opens the
                // previous order.
                if (myAppointment.evaluation) {
                    holder.statusText.setText("已晒单");
                    holder.evaluateLayout.setVisibility(View.GONE);
                } else {
                    holder.statusText.setText("待晒单");
                    holder.evaluateLayout.setVisibility(View.VISIBLE);
                    holder.evaluateText.setText("晒单");
                    holder.evaluateLayout.setOnClickListener(new EvaluationClickListener(this,
                            myAppointment));
                }
                // For split payments both child lines are shown: firstPay and secondPay
                // separately, with totalPay as the main amount.
                if (!TextUtils.isEmpty(myAppointment.childOrderPrice)) {
                    holder.childPriceLayout.setVisibility(View.VISIBLE);
                    holder.secondPayLayout.setVisibility(View.VISIBLE);
                    holder.priceLabel.setText("实付金额: ");
                    holder.payLabel.setText("首次支付: ");
                    holder.secondPayLabel.setText("二次支付: ");
                    holder.secondPayText.setText("" + myAppointment.secondPay);
                    holder.payAmountText.setText(myAppointment.firstPay + "");
                    holder.priceText.setText("" + myAppointment.totalPay);
                } else {
                    holder.childPriceLayout.setVisibility(View.GONE);
                    holder.secondPayLayout.setVisibility(View.GONE);
                }
                break;
            case 3:
                holder.statusText.setVisibility(View.VISIBLE);
                holder.statusText.setText("");
                holder.statusText.setTextColor(context.getResources().getColor(R.color.new_viewtext_redcolor));
                // Only itemsStatus 7 and 5 get a label; other type 3 values keep the blank text
                // set just above.
                if (myAppointment.itemsStatus == 7) {
                    holder.statusText.setText(context.getString(R.string.status_used));
                } else if (myAppointment.itemsStatus == 5) {
                    holder.statusText.setText(context.getString(R.string.refunding));
                }
                break;
            default:
                break;
        }

        return convertView;
    }
}
