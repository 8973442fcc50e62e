/*
 * Landing screen for overseas styles: three region shortcuts each open OverseasListActivity for
 * one region, above a tab strip that pages between a beauty fragment and a course fragment.
 * onCreate sets the layout, then initData gives each fragment a "tag" argument, hands both with
 * the titles from over_sea_tab_titles to the pager adapter, and binds the strip to the pager.
 */
package com.renretec.manicure.ui.activity;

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

public class OverseasActivity extends BaseFragmentActivity implements View.OnClickListener {
    
    private PagerSlidingTabStrip tabStrip;
    private HomeViewPager viewPager;
    
    private String pageTag = OverseasActivity.class.getSimpleName().toString();
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.over_sea_activity);
        
        initData();
    }
    
    @Override
    protected void initData() {
        DefaultTitleView titleView = (DefaultTitleView) findViewById(R.id.title_view);
        titleView.setOnTitleClickListener(new OverseasActivityListener(this));
        // This activity handles clicks on the three region views, while title bar clicks go to
        // OverseasActivityListener.
        findViewById(R.id.ll_japan).setOnClickListener(this);
        findViewById(R.id.ll_korea).setOnClickListener(this);
        findViewById(R.id.ll_europe).setOnClickListener(this);
        
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tab_strip);
        viewPager = (HomeViewPager) findViewById(R.id.view_pager);
        
        //Fragment 
        OverSeaBeautyFragment citngBeautyFragment = new OverSeaBeautyFragment();
        Bundle beautyBundle = new Bundle();
        // This combined tag is the three per-region tags from onClick joined by spaces, so this
        // tab spans every region.
        beautyBundle.putString("tag", "可爱日系 哈韩风 欧美风");
        citngBeautyFragment.setArguments(beautyBundle);
        
        OverSeaCourseFragment courseFragment = new OverSeaCourseFragment();
        Bundle courseBundle = new Bundle();
        // Likewise the three region titles from onClick, joined by spaces.
        courseBundle.putString("tag", "日本 韩国 欧美");
        courseFragment.setArguments(courseBundle);
        
        List<BaseFragment> fragments = new ArrayList<BaseFragment>();
        Collections.addAll(fragments, citngBeautyFragment, courseFragment);
        
        // Titles pair with fragments by position, so the array's order must match the list: beauty
        // first, then course.
        String[] titles = getResources().getStringArray(R.array.over_sea_tab_titles);
        FragmentViewPagerAdapter pagerAdapter = new FragmentViewPagerAdapter(getSupportFragmentManager(), fragments, titles);
        viewPager.setAdapter(pagerAdapter);
        tabStrip.setViewPager(viewPager);
        viewPager.setCurrentItem(0);
    }

    @Override
    public String getPageName() {
        return pageTag;
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        String title="";
        String tag="";
        // Each region maps to a display title and a single tag, for example the Korea view gives
        // title "韩国" and tag "哈韩风".
        switch (v.getId()) {
        
            case R.id.ll_japan:
                title="日本";
                tag="可爱日系";
                break;
            case R.id.ll_korea:
                title="韩国";
                tag="哈韩风";
                break;
            case R.id.ll_europe:
                title="欧美";
                tag="欧美风";
                break;
            default:
                break;
        }
        // Any other view id reaches here with both strings still empty.
        intent = OverseasListActivity.createIntent(this,title,tag);
        startActivity(intent);
    }

}
