/*
 * Reacts to the evaluation pager's page changes. It marks the tab and count label of the selected
 * page. For a graded page not yet loaded, it also shows that page's progress view and requests its
 * evaluations.
 */
package com.renretec.manicure.ui.activity;

import android.support.v4.view.ViewPager;

/**
 * Keeps the four evaluation tabs in step with the pager and loads a graded page the first time it
 * is shown. Positions 0 to 3 are all, positive, neutral, bad.
 */
class PageChangeListener implements ViewPager.OnPageChangeListener {
    final EvaluationListActivity activity;

    PageChangeListener(EvaluationListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Each tab and label pair is set from its own position test, so exactly one pair is
        // selected for positions 0 to 3.
        activity.allTab.setSelected(position == 0);
        activity.allCountText.setSelected(position == 0);
        activity.positiveTab.setSelected(position == 1);
        activity.positiveCountText.setSelected(position == 1);
        activity.neutralTab.setSelected(position == 2);
        activity.neutralCountText.setSelected(position == 2);
        activity.badTab.setSelected(position == 3);
        activity.badCountText.setSelected(position == 3);
        // Position 0 never triggers a load here. This listener reads the loaded flags but never
        // sets them. Example: selecting position 2 while neutralLoaded is false shows
        // neutralProgress loading and requests "neutral" at neutralPage.
        if (position == 1 && !activity.positiveLoaded) {
            activity.positiveProgress.showLoading();
            activity.loadEvaluations("positive", activity.positivePage);
        } else if (position == 2 && !activity.neutralLoaded) {
            activity.neutralProgress.showLoading();
            activity.loadEvaluations("neutral", activity.neutralPage);
        } else if (position == 3 && !activity.badLoaded) {
            activity.badProgress.showLoading();
            activity.loadEvaluations("bad", activity.badPage);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
