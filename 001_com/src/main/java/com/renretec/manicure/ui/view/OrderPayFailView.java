/*
 * Shows a payment-failure panel by toggling its visibility and displays a failure message supplied
 * by the caller. After inflation, the repay button layout gets an OrderPayFailClickListener built
 * with this view. The repay Callback passed to setOnRepayListener is held in a package-visible
 * field.
 */
package com.renretec.manicure.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renretec.manicure.R;

public class OrderPayFailView extends RelativeLayout {
    Callback repayListener;

    public OrderPayFailView(Context context) {
        super(context);
    }

    public OrderPayFailView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OrderPayFailView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void show(){
        setVisibility(VISIBLE);
    }

    public void hide(){
        setVisibility(GONE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // This runs in onFinishInflate because the repay button exists only after the XML children
        // have been inflated.
        findViewById(R.id.order_repay_button_layout).setOnClickListener(new OrderPayFailClickListener(this));
    }

    public void setFailText(String failText) {
        TextView tv = (TextView) findViewById(R.id.order_fail_text_view);
        tv.setText(failText);
    }

    public void setOnRepayListener(Callback listener){
        this.repayListener = listener;
    }
}
