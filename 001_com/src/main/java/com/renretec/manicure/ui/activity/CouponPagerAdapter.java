/*
 * Supplies the coupon pager with container views that already live on the activity, in the order
 * all, status 4, status 1, status 5 and status 6. The page count comes from tabTitles.
 */
package com.renretec.manicure.ui.activity;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * Pager adapter for the coupon list pages
 */
class CouponPagerAdapter extends PagerAdapter {

    final MyCounponListActivity activity;

    CouponPagerAdapter(MyCounponListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page is its own view, so a page matches only the identical view object.
        return view == object;
    }

    @Override
    public int getCount() {
        return activity.tabTitles.length;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((View) object).destroyDrawingCache();
        // The activity still holds the removed container, so instantiateItem can add it again when
        // its page returns.
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager treat every page as changed on notifyDataSetChanged, so
        // pages are destroyed and instantiated again.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A position above 4 adds nothing and returns null.
        View child = null;
        switch (position) {
            case 0:
                container.addView(activity.allContainer);
                child = activity.allContainer;
                break;
            case 1:
                container.addView(activity.status4Container);
                child = activity.status4Container;
                break;
            case 2:
                container.addView(activity.status1Container);
                child = activity.status1Container;
                break;
            case 3:
                container.addView(activity.status5Container);
                child = activity.status5Container;
                break;
            case 4:
                container.addView(activity.status6Container);
                child = activity.status6Container;
                break;
        }
        return child;
    }
}
