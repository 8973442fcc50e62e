/*
 * Region list screen opened from OverseasActivity; it reuses that screen's layout, hides the
 * ll_title view and shows the same two tabs limited to one region. createIntent packs a title and
 * a tag, onCreate reads them back before initData, and initData puts the title on the title bar
 * and into the course fragment and the tag into the beauty fragment.
 */
package com.renretec.manicure.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.renretec.manicure.R;
import com.renretec.manicure.ui.BaseFragment;
import com.renretec.manicure.ui.BaseFragmentActivity;
import com.renretec.manicure.ui.adapter.FragmentViewPagerAdapter;
import com.renretec.manicure.ui.fragment.OverSeaBeautyFragment;
import com.renretec.manicure.ui.fragment.OverSeaCourseFragment;
import com.renretec.manicure.ui.view.DefaultTitleView;
import com.renretec.manicure.ui.view.PagerSlidingTabStrip;
import com.renretec.manicure.ui.view.viewpager.HomeViewPager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class OverseasListActivity extends BaseFragmentActivity {
    
    private static final String TAG = OverseasListActivity.class.getSimpleName().toString();
    
    private String title;
    private String tag;
    
    private PagerSlidingTabStrip tabStrip;
    private HomeViewPager viewPager;
    
    
    /**
     * The extra keys "title" and "beauty_tag" must match those read in readIntentExtras.
     */
    public static Intent createIntent(Context context, String title, String tag) {
        Intent intent = new Intent(context, OverseasListActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("beauty_tag", tag);
        return intent;
    }
    
    /**
     * Without an intent both fields stay null and are passed on as null to the title bar and the
     * fragments.
     */
    private void readIntentExtras() {
        if (getIntent() != null) {
            title = getIntent().getStringExtra("title");
            tag = getIntent().getStringExtra("beauty_tag");
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.over_sea_activity);
        
        readIntentExtras();
        initData();
    }
    
    @Override
    protected void initData() {
        DefaultTitleView titleView = (DefaultTitleView) findViewById(R.id.title_view);
        titleView.setTitle(title);
        titleView.setOnTitleClickListener(new OverseasListActivityListener(this));
        // Hides the ll_title view that the landing screen shows in the same layout.
        findViewById(R.id.ll_title).setVisibility(View.GONE);
        
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tab_strip);
        viewPager = (HomeViewPager) findViewById(R.id.view_pager);
        
      //Fragment 
        OverSeaBeautyFragment citngBeautyFragment = new OverSeaBeautyFragment();
        Bundle beautyBundle = new Bundle();
        // The beauty tab gets the single tag and the course tab the title, so the Japan entry
        // gives "可爱日系" and "日本", each one of the space-separated terms the landing screen passes.
        beautyBundle.putString("tag", tag);
        citngBeautyFragment.setArguments(beautyBundle);
        
        OverSeaCourseFragment courseFragment = new OverSeaCourseFragment();
        Bundle courseBundle = new Bundle();
        courseBundle.putString("tag", title);
        courseFragment.setArguments(courseBundle);
        
        List<BaseFragment> fragments = new ArrayList<BaseFragment>();
        Collections.addAll(fragments, citngBeautyFragment, courseFragment);
        
        // Same titles array and fragment order as the landing screen, so the tab labels line up
        // the same way.
        String[] titles = getResources().getStringArray(R.array.over_sea_tab_titles);
        FragmentViewPagerAdapter pagerAdapter = new FragmentViewPagerAdapter(getSupportFragmentManager(), fragments, titles);
        viewPager.setAdapter(pagerAdapter);
        tabStrip.setViewPager(viewPager);
        viewPager.setCurrentItem(0);
        
    }

    @Override
    public String getPageName() {
        return TAG;
    }
    
    
}
