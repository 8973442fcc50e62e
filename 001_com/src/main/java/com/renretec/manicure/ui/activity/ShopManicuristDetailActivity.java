/*
 * An activity that sets up no views and only reports its simple class name as its page name.
 */
package com.renretec.manicure.ui.activity;

import com.renretec.manicure.ui.BaseActivity;

public class ShopManicuristDetailActivity
        extends BaseActivity
{

    @Override
    protected void initViews()
    {
    }

    @Override
    public String getPageName()
    {
        return ShopManicuristDetailActivity.class.getSimpleName();
    }
}
