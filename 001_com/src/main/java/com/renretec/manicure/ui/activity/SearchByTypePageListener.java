/*
 * Keeps the search activity's searchType in step with the pager: page 0 selects post search, any
 * other page selects user search, and selectTab is then called with the same position.
 */
package com.renretec.manicure.ui.activity;

import android.support.v4.view.ViewPager;

import com.renretec.manicure.storage.SearchType;

class SearchByTypePageListener implements ViewPager.OnPageChangeListener {
    
    final SearchByTypeActivity activity;
    SearchByTypePageListener(SearchByTypeActivity context){
        this.activity = context;
    }
    
    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        if(position==0){
            activity.searchType = SearchType.post;
        }
        else{
            activity.searchType = SearchType.user;
        }
        activity.selectTab(position);

    }
}
