/*
 * Serves four page views that EvaluationListActivity holds to a ViewPager; each page's key object
 * is the view itself, so isViewFromObject compares identity.
 */
package com.renretec.manicure.ui.activity;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * The four evaluation lists as pager pages, in the order all, positive, neutral, bad.
 */
class EvaluationPagerAdapter extends PagerAdapter {
    final EvaluationListActivity activity;

    EvaluationPagerAdapter(EvaluationListActivity activity) {
        this.activity = activity;
    }

    /**
     * Positions 1 to 3 map to positive, neutral and bad; 0 and any other value fall back to the
     * all container.
     */
    private View page(int position) {
        switch (position) {
            case 1:
                return activity.positiveContainer;
            case 2:
                return activity.neutralContainer;
            case 3:
                return activity.badContainer;
            default:
                return activity.allContainer;
        }
    }

    @Override
    public int getCount() {
        return 4;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = page(position);
        // The same views come back on each instantiation, so one still attached is not added
        // again; addView on a view with a parent throws IllegalStateException.
        if (view.getParent() == null) {
            container.addView(view);
        }
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
