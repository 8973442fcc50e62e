package com.renretec.manicure.ui.view;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Keeps a PagerSlidingTabStrip in step with its ViewPager. Scroll progress updates the strip's
 * position fields, scrolls the tab row and redraws it. A selection marks that tab as selected.
 * Each event is also forwarded to delegatePageListener when one is set.
 */
class TabPageChangeListener implements ViewPager.OnPageChangeListener {
    final PagerSlidingTabStrip strip;

    TabPageChangeListener(PagerSlidingTabStrip strip) {
        this.strip = strip;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Once settled, the strip snaps to the current tab with no offset.
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            this.strip.scrollToChild(this.strip.pager.getCurrentItem(), 0);
        }
        if (this.strip.delegatePageListener != null) {
            this.strip.delegatePageListener.onPageScrollStateChanged(state);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
            int positionOffsetPixels) {
        // These fields are stored before invalidate so the redraw uses the new position and
        // offset.
        this.strip.currentPosition = position;
        this.strip.currentPositionOffset = positionOffset;
        View selectedTab = strip.tabsContainer.getChildAt(position);
        // The scroll amount is a fraction of the current tab's width: an offset of 0.5 on a
        // 200-pixel tab gives 100 pixels.
        strip.scrollToChild(position, (int) (positionOffset * selectedTab.getWidth()));
        strip.invalidate();
        if (strip.delegatePageListener != null) {
            strip.delegatePageListener.onPageScrolled(position, positionOffset,
                    positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Here the delegate is told before the strip marks the tab, whereas in the other two
        // events the strip updates first.
        if (strip.delegatePageListener != null) {
            strip.delegatePageListener.onPageSelected(position);
        }
        strip.setTabSelected(position);
    }
}
