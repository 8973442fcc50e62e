/*
 * Shows a payment-success panel with a title and the consume passwords of the coupons that went
 * through. Its two buttons report back through a StateListener. Child views are looked up in
 * onFinishInflate, so the setters may be called only after the view has been inflated from XML.
 */
package com.renretec.manicure.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renretec.manicure.R;
import com.renretec.manicure.entity.MyCouponOrderDetailEntitiy;

import java.util.List;

public class OrderPaySucceedView extends RelativeLayout implements View.OnClickListener{

    private TextView leftButton;

    private TextView rightButton;

    private TextView consumerPasswordView;

    private TextView titleView;

    private StateListener paySucceedListener;

    public OrderPaySucceedView(Context context) {
        super(context);
    }

    public OrderPaySucceedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OrderPaySucceedView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void show(){
        setVisibility(VISIBLE);
    }

    public void hide(){
        setVisibility(GONE);
    }

    @Override
    public void onClick(View v) {
        // The left button maps to onSecondState and the right button to onFirstState; with no
        // listener set, clicks do nothing.
        switch (v.getId()){
            case R.id.finished_left_button:
                if(paySucceedListener != null){
                    paySucceedListener.onSecondState();
                }
                break;
            case R.id.finished_right_button:
                if(paySucceedListener != null){
                    paySucceedListener.onFirstState();
                }
                break;
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        leftButton  = (TextView) findViewById(R.id.finished_left_button);
        rightButton = (TextView) findViewById(R.id.finished_right_button);
        consumerPasswordView = (TextView) findViewById(R.id.coupon_password_text_view);
        titleView    = (TextView) findViewById(R.id.order_info_title_view);

        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
    }

    public void setConsumerPasswordText(List<MyCouponOrderDetailEntitiy.CouponItem> sucessItems){
        // A null list leaves the current password text untouched.
        if(sucessItems != null){
            StringBuilder passwords = new StringBuilder();
            for(MyCouponOrderDetailEntitiy.CouponItem couponItem : sucessItems){
                passwords.append(couponItem.consumeSecret).append("\n");
            }
            // Removes the trailing newline: for items A and B the builder holds "A\nB\n" and
            // becomes "A\nB". An empty list skips this step and sets empty text.
            if(passwords.length() > 0){
                passwords.deleteCharAt(passwords.toString().length()-1);
            }
            consumerPasswordView.setText(passwords);
        }
    }

    public void setPaySucceedListener(StateListener listener){
        paySucceedListener = listener;
    }

    public void setTitleText(String  titleText){
        // A null title keeps whatever text the layout or an earlier call set.
        if(titleText != null){
            titleView.setText(titleText);
        }
    }
}
