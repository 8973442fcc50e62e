/*
 * Shows the refund detail page: onCreate sets the layout, and initViews titles the header view and
 * attaches a title click listener built with this activity.
 */
package com.renretec.manicure.ui.activity;

import android.os.Bundle;

import com.renretec.manicure.R;
import com.renretec.manicure.ui.BaseActivity;
import com.renretec.manicure.ui.view.DefaultTitleView;

/**
 * 退款详情
 * 
 */
public class RefundDetailActivity extends BaseActivity {

    private DefaultTitleView titleView;

    @Override
    protected void initViews() {
        titleView = (DefaultTitleView) findViewById(R.id.title_view);
        titleView.setTitle(getString(R.string.refund_detail));
        titleView.setOnTitleClickListener(new RefundDetailDialogListener(this));
    }

    @Override
    public String getPageName() {
        return RefundDetailActivity.class.getSimpleName();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refund_detail);
        // initViews must follow setContentView, since findViewById searches the layout set there.
        initViews();
    }

}
