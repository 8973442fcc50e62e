/*
 * Binds MyCouponInfo items to order rows that show order id, image, title, sum, item count, valid
 * period and an action button. Rows not yet evaluated get the shared CouponEvaluateClickListener,
 * with the item as the button's tag, and that listener reads the tag on click. Evaluated rows show
 * a done label with no action.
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

public class CouponListAdapter2 extends ImageListAdapter<MyCouponInfo>{// 优惠券
    Activity activity;
    private CouponEvaluateClickListener clickListener;
    /**
     * Set by CouponEvaluateClickListener to the coupon whose evaluate button was last pressed; it
     * is null until then.
     */
    public MyCouponInfo selectedCoupon;

    public CouponListAdapter2(Activity activity1){
        super(activity1);
        this.activity=activity1;
        // One listener instance serves every row, because it reads each row's coupon from the
        // clicked view's tag rather than holding it.
        this.clickListener = new CouponEvaluateClickListener(this);// 评论按钮的点击事件
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent){
        ItemHolder holder;
        if (convertView == null){
            holder = new ItemHolder();
            convertView = LayoutInflater.from(this.context).inflate(R.layout.unpaid_coupon_list_item2, null);
            holder.orderIdView = (TextView) convertView.findViewById(R.id.unpaid_coupon_list_item_order_id);
            holder.imageView = (ImageView) convertView.findViewById(R.id.unpaid_coupon_list_item_image);
            holder.titleView = (TextView) convertView.findViewById(R.id.unpaid_coupon_list_item_title);
            holder.priceView = (TextView) convertView.findViewById(R.id.unpaid_coupon_list_item_price);
            holder.countView = (TextView) convertView.findViewById(R.id.unpaid_coupon_list_item_count);
            holder.periodView = (TextView) convertView.findViewById(R.id.unpaid_coupon_list_item_period);
            holder.actionView = (TextView) convertView.findViewById(R.id.unpaid_coupon_list_item_action_text);
            convertView.setTag(holder);
        }else{
            holder = (ItemHolder) convertView.getTag();
        }
        MyCouponInfo item = this.items.get(position);
        // Every field is reset on both paths because views are recycled; an empty order id writes
        // an empty string so a previous row's id never stays visible.
        if (!TextUtils.isEmpty(item.orderId)){
            holder.orderIdView.setText(this.context.getString(R.string.format_coupon_order_id) + " " + item.orderId);
        }else{
            holder.orderIdView.setText("");
        }
        // The placeholder is set first so a recycled view never keeps the previous row's image; a
        // row without an image URL shows only the placeholder.
        holder.imageView.setImageDrawable(this.context.getResources().getDrawable(R.drawable.placeholder_color));
        if (!TextUtils.isEmpty(item.orderImage)){
            loadImageWithFade(holder.imageView, item.orderImage,300,300,R.drawable.placeholder_color,0);
        }
        if (!TextUtils.isEmpty(item.orderTitle)){
            holder.titleView.setVisibility(View.VISIBLE);
            holder.titleView.setText(item.orderTitle);
        }else{
            holder.titleView.setVisibility(View.INVISIBLE);
        }
        // The label text is joined directly to the value with no separator, so a sum of 88
        // displays as the label immediately followed by 88.
        holder.priceView.setText(this.context.getString(R.string.coupon_order_sum) + item.orderPrice);
        holder.countView.setText(this.context.getString(R.string.order_total_quantity) + item.totalItemsNum);
        // The period shows only when both ends are present. Each end is parsed and reformatted as
        // year, month and day separated by dots, and the two ends are joined by the
        // place_holder_to string.
        if (TextUtils.isEmpty(item.validPeriodBegin) || TextUtils.isEmpty(item.validPeriodEnd)){
            holder.periodView.setVisibility(View.INVISIBLE);
        }else{
            holder.periodView.setVisibility(View.VISIBLE);
            holder.periodView.setText(this.context.getString(R.string.prompt_coupon_period)
                    +DateUtils.formatDate(DateUtils.parseDate(item.validPeriodBegin), "yyyy.MM.dd")
                    +this.context.getString(R.string.place_holder_to)
                    +DateUtils.formatDate(DateUtils.parseDate(item.validPeriodEnd), "yyyy.MM.dd"));
        }
        // Tag and listener are both cleared for evaluated rows, because a recycled view may still
        // carry the previous row's clickable state.
        if (item.evaluation){
            holder.actionView.setTag(null);
            holder.actionView.setOnClickListener(null);
            holder.actionView.setText(R.string.order_status_done);
            holder.actionView.setTextColor(this.context.getResources().getColor(R.color.text_gray_light));
            holder.actionView.setBackgroundResource( 0);
        }else{
            holder.actionView.setTag(item);
            holder.actionView.setOnClickListener(this.clickListener);
            holder.actionView.setText(R.string.evaluate);
            holder.actionView.setTextColor(this.context.getResources().getColor(R.color.green));
            holder.actionView.setBackgroundResource(R.drawable.address_action_button_bg);
        }
        return convertView;
    }
}
