/*
 * Shows a user's follow lists on two swipeable tabs. The user id comes from the "user_id" intent
 * extra, and the screen closes at once if it is missing or empty. Both tab fragments get the same
 * id before they are handed to the pager adapter. The tab strip is then bound to the pager, and
 * the first tab is selected.
 */
package com.renretec.manicure.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.renretec.manicure.R;
import com.renretec.manicure.ui.BaseFragmentActivity;
import com.renretec.manicure.ui.adapter.FragmentViewPagerAdapter;
import com.renretec.manicure.ui.fragment.PersonFollowsFragment;
import com.renretec.manicure.ui.fragment.ShopFollowsFragment;
import com.renretec.manicure.ui.view.DefaultTitleView;
import com.renretec.manicure.ui.view.PagerSlidingTabStrip;
import com.renretec.manicure.ui.view.viewpager.HomeViewPager;

import java.util.ArrayList;
import java.util.List;

public class PersonFollowsActivity extends BaseFragmentActivity {
    private DefaultTitleView titleView;
    private String userId;

    @Override
    public String getPageName() {
        return PersonFollowsActivity.class.getSimpleName();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_follows_layout);
        // A missing or empty id finishes the activity before any view is looked up, so initData
        // never runs without an id.
        userId = getIntent().getStringExtra("user_id");
        if (TextUtils.isEmpty(userId)) {
            this.finish();
        } else {
            initData();
        }
    }

    @Override
    protected void initData() {
        titleView = (DefaultTitleView) findViewById(R.id.title_view);
        titleView.setTitle(getString(R.string.person_follows_title_bar));
        // The title listener gets this activity, so its handling lives outside this class.
        titleView.setOnTitleClickListener(new PersonFollowsActivityListener(this));

        PagerSlidingTabStrip tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabStrip);
        HomeViewPager viewPager = (HomeViewPager) findViewById(R.id.content_viewpager);

        // Fragments are added in tab order: the person-follows page first, the shop-follows page
        // second.
        List<Fragment> mListFragments = new ArrayList<Fragment>();
        PersonFollowsFragment personFollowsFragment = PersonFollowsFragment.newInstance();
        // The id is set on each fragment before the adapter attaches it. This one uses setUserId
        // and the second uses setHostId, but both receive the same value.
        personFollowsFragment.setUserId(userId);
        mListFragments.add(personFollowsFragment);

        ShopFollowsFragment fansFragment = ShopFollowsFragment.newInstance();
        fansFragment.setHostId(userId);
        mListFragments.add(fansFragment);

        FragmentViewPagerAdapter adapter = new FragmentViewPagerAdapter(getSupportFragmentManager(), mListFragments, getResources()
                .getStringArray(R.array.follow_list_title));
        viewPager.setAdapter(adapter);
        // The adapter is set first, so the tab strip has pages to build its tabs from when it is
        // bound.
        tabStrip.setViewPager(viewPager);
        viewPager.setCurrentItem(0);
    }

}
