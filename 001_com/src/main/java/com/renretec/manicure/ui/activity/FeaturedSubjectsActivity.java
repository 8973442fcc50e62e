/*
 * Shows a FeaturedSubjectsFragment under a title bar whose clicks go to
 * FeaturedSubjectsCloseListener. onCreate sets the layout, and initData wires the title and places
 * the fragment.
 */
package com.renretec.manicure.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.renretec.manicure.R;
import com.renretec.manicure.ui.BaseFragmentActivity;
import com.renretec.manicure.ui.fragment.FeaturedSubjectsFragment;
import com.renretec.manicure.ui.view.DefaultTitleView;

public class FeaturedSubjectsActivity extends BaseFragmentActivity {

    private String pageName = FeaturedSubjectsActivity.class.getSimpleName().toString();

    @Override
    public String getPageName() {
        return pageName;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_featured_subjects);

        initData();
    }

    /**
     * Uses replace, so the container holds only the newly created fragment after each call.
     */
    private void showFragment() {
        FeaturedSubjectsFragment fragment = new FeaturedSubjectsFragment();
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();

        transaction.replace(R.id.fragment_featured_subjects, fragment);
        transaction.commit();
    }

    /**
     * Runs from onCreate after setContentView, which the findViewById lookup depends on.
     */
    @Override
    protected void initData() {
        DefaultTitleView titleView = (DefaultTitleView) findViewById(R.id.default_title_view);
        titleView.setOnTitleClickListener(new FeaturedSubjectsCloseListener(this));

        showFragment();
    }
}
