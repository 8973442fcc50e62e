/*
 * Shows the fans list of one user in a single-page view pager. onCreate reads user_id from the
 * intent and, only when it is non-empty, calls initData. initData sets the title and click
 * listener, creates one PersonFansFragment for that user, and gives it to the pager adapter
 * together with the person_fans title array.
 */
package com.renretec.manicure.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import com.renretec.manicure.R;
import com.renretec.manicure.ui.BaseFragmentActivity;
import com.renretec.manicure.ui.adapter.FragmentViewPagerAdapter;
import com.renretec.manicure.ui.fragment.PersonFansFragment;
import com.renretec.manicure.ui.view.DefaultTitleView;
import com.renretec.manicure.ui.view.viewpager.HomeViewPager;

import java.util.ArrayList;
import java.util.List;

public class PersonFansActivity extends BaseFragmentActivity {

    private String userId;

    /**
     * Bound and given its title and listener in initData, so it stays unset when no user id was
     * passed.
     */
    private DefaultTitleView titleView36;
    @Override
    protected void initData() {
        // 中间标题
        titleView36 = (DefaultTitleView) this.findViewById(R.id.title_view36);
        titleView36.setTitle(getString(R.string.person_fans_title));
        titleView36.setOnTitleClickListener(new PersonFansActivityListener(this));

        HomeViewPager mViewPager = (HomeViewPager) this.findViewById(R.id.home_viewpager);
        List<Fragment> mFragmentList = new ArrayList<Fragment>();

        // The fragment gets the user id from the activity field, so initData must run after
        // onCreate has read it.
        PersonFansFragment fans = PersonFansFragment.newInstance();
        fans.setUserId(userId);
        mFragmentList.add(fans);

        // The title array is indexed alongside the fragment list, which holds one entry here.
        FragmentViewPagerAdapter mAdapter = new FragmentViewPagerAdapter(getSupportFragmentManager(), mFragmentList,
                getResources().getStringArray(R.array.person_fans));

        mViewPager.setAdapter(mAdapter);
        mViewPager.setCurrentItem(0);
    }

    @Override
    public String getPageName() {
        return PersonFansActivity.class.getSimpleName();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.person_concern_layout);
        userId = getIntent().getStringExtra("user_id");
        // Without a user id the layout is shown but initData never runs, so the page has no title,
        // listener or fans list.
        if (userId == null || TextUtils.isEmpty(userId)) return;
        initData();
    }
}
