/*
 * Base for screens that host one fragment under a title bar. A subclass supplies the fragment
 * through createFragment, and buildIntent stores the title that initData later reads from the
 * intent and shows.
 */
package com.renretec.manicure.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.renretec.manicure.R;
import com.renretec.manicure.ui.BaseFragmentActivity;
import com.renretec.manicure.ui.view.DefaultTitleView;

/**
 * 承载单个Fragment的通用列表界面
 * 
 */
public abstract class BaseCommonListActivity extends BaseFragmentActivity {
    protected View fragmentContainer;

    private String pageName = BaseCommonListActivity.class.getSimpleName()
        .toString();

    protected String title;

    abstract protected Fragment createFragment();

    public static Intent buildIntent(Context context,
        Class<? extends BaseCommonListActivity> clazz, String title) {
        Intent intent = new Intent(context, clazz);
        intent.putExtra("title", title);
        return intent;
    }

    /**
     * Uses replace rather than add, so running this again swaps out any fragment already in the
     * container.
     */
    protected void addFragment() {
        fragmentContainer = findViewById(R.id.fragment_container);
        Fragment fragment = createFragment();

        FragmentTransaction transaction = getSupportFragmentManager()
            .beginTransaction();
        transaction.replace(R.id.fragment_container, fragment);
        transaction.commit();
    }

    @Override
    protected void initData() {
        titleView = (DefaultTitleView) findViewById(R.id.fragment_title_bar);
        titleView.setOnTitleClickListener(new BaseListCloseListener(this));

        if (getIntent() != null) {
            title = getIntent().getStringExtra("title");
        }

        titleView.setTitle(title);

        addFragment();
    }

    @Override
    public String getPageName() {
        return pageName;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before initData looks up the title bar and fragment container.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_list);
        initData();
    }
}
