package com.renretec.manicure.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.renretec.manicure.ui.view.viewpager.CirculationViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class WidgetPagerTest {

    static class PagesAdapter extends PagerAdapter {
        final int count;

        PagesAdapter(int count) {
            this.count = count;
        }

        @Override
        public int getCount() {
            return count;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return "page " + position;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = new View(container.getContext());
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /**
     * The banner's auto-scroll asks for (current + 1) % count; from the last page that must move
     * one page on to the first, not run back over all pages.
     */
    @Test
    public void circulationPagerWrapsForwardFromLastToFirst() {
        CirculationViewPager pager = new CirculationViewPager(RuntimeEnvironment.getApplication());
        pager.setAdapter(new PagesAdapter(4));
        final List<Integer> selected = new ArrayList<Integer>();
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selected.add(position);
            }
        });

        pager.setCurrentItem(3, false);
        assertEquals(3, pager.getCurrentItem());
        pager.setCurrentItem((pager.getCurrentItem() + 1) % pager.getAdapter().getCount(), false);
        assertEquals(0, pager.getCurrentItem());
        assertEquals(2, selected.size());
        assertEquals(selected.get(0) + 1, (int) selected.get(1));
        assertEquals(4, pager.getAdapter().getCount());
    }

    /**
     * Message tabs show unread counts (99+ above 99, hidden at 0); tapping a tab turns the pager to
     * it.
     */
    @Test
    public void tabStripBadgesAndTabClicks() {
        Context context = RuntimeEnvironment.getApplication();
        ViewPager pager = new ViewPager(context);
        pager.setAdapter(new PagesAdapter(3));
        PagerSlidingTabStrip strip = new PagerSlidingTabStrip(context);
        strip.setViewPager(pager);
        assertEquals(3, strip.tabsContainer.getChildCount());

        strip.setMessageCount(1, 120);
        TextView badge = (TextView) ((FrameLayout) strip.tabsContainer.getChildAt(1)).getChildAt(1);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("99+", badge.getText().toString());
        strip.setMessageCount(1, 0);
        assertEquals(View.GONE, badge.getVisibility());

        strip.tabsContainer.getChildAt(2).performClick();
        assertEquals(2, pager.getCurrentItem());
        assertTrue(strip.tabsContainer.getChildAt(2).isSelected());
    }
}
