/*
 * Declares only a page name, the class's simple name, and an empty initViews; it sets no layout.
 */
package com.renretec.manicure.ui.activity;

import com.renretec.manicure.ui.BaseActivity;

/**
 * 商家作品展示
 */
public class ShopWorksActivity extends BaseActivity
{

    @Override
    public String getPageName()
    {
        return ShopWorksActivity.class.getSimpleName();
    }

    @Override
    protected void initViews()
    {
    }
}
