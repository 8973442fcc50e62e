/*
 * Supplies ViewPager pages from the activity's two existing list containers: page 0 shows
 * secondListContainer and every other position shows firstListContainer. The page count follows
 * the number of children in tabRadioGroup. Because getItemPosition returns POSITION_NONE, each
 * data-set change rebuilds all the pages.
 */
package com.renretec.manicure.ui.activity;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.renretec.manicure.ui.view.RefreshListViewContainer;

class RedEnvelopePagerAdapter extends PagerAdapter {

    final RedEnvelopesUseActivity activity;

    RedEnvelopePagerAdapter(RedEnvelopesUseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        view.destroyDrawingCache();
        container.removeView(view);
    }

    @Override
    public int getCount() {
        // The count equals the number of tab buttons, so adding a radio button adds a page.
        return activity.tabRadioGroup.getChildCount();
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        RefreshListViewContainer view;
        // The pages reuse existing views instead of inflating new ones, and each is inserted at
        // index 0 of the container.
        if (position == 0) {
            container.addView(activity.secondListContainer, 0);
            view = activity.secondListContainer;
        } else {
            container.addView(activity.firstListContainer, 0);
            view = activity.firstListContainer;
        }
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The object returned by instantiateItem is the view itself, so a match is checked by
        // identity.
        return view == object;
    }
}
