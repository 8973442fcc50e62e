/*
 * Shows the page after a successful shop application and holds the StoreInfo that
 * ShopRegistActivity passes under store_info. The title bar, the share button and the home button
 * each get a listener built with this activity, and those listeners carry out the actual actions.
 */
package com.renretec.manicure.ui.activity;

import android.os.Bundle;
import android.widget.ImageView;

import com.renretec.manicure.R;
import com.renretec.manicure.entity.StoreInfo;
import com.renretec.manicure.ui.BaseActivity;
import com.renretec.manicure.ui.view.DefaultTitleView;

/**
 * 开店成功
 */
public class ShopRegisterSuccessActivity extends BaseActivity
{
    @Override
    public String getPageName()
    {
        return ShopRegisterSuccessActivity.class.getSimpleName();
    }

    private DefaultTitleView titleView;

    /** 店铺信息 */
    StoreInfo storeInfo;

    /** 分享 */
    private ImageView shareButton;

    /** 返回首页 */
    private ImageView homeButton;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_shop_register_success);
        // storeInfo is null when the activity is launched without the store_info extra.
        storeInfo = (StoreInfo) getIntent().getSerializableExtra("store_info");
        initViews();
    }

    @Override
    protected void initViews()
    {
        titleView = (DefaultTitleView) findViewById(R.id.common_title);
        titleView.setTitle(getString(R.string.store_apply_title));
        titleView.setOnTitleClickListener(new ShopRegisterSuccessDialogListener(this));
        shareButton = (ImageView) findViewById(R.id.share_button);
        shareButton.setOnClickListener(new ShopRegisterSuccessMainClickListener(this));
        homeButton = (ImageView) findViewById(R.id.index_button);
        homeButton.setOnClickListener(new ShopRegisterSuccessBackendClickListener(this));
    }
}
