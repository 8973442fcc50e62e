/*
 * Keeps the caller's adapter for getAdapter and gives the base pager a LoopAdapter that repeats
 * it, converting between outer and inner positions by modulo; setCurrentItem picks the nearer copy
 * of the target page. An observer on the caller's adapter refreshes the wrapper and re-centres
 * when that adapter's data changes, and a target beyond the ends of the inner range jumps back to
 * the middle copy.
 */
package com.renretec.manicure.ui.view.viewpager;

import android.content.Context;
import android.database.DataSetObserver;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * ViewPager whose pages go round: after the last page comes the first again, in either direction.
 * getAdapter, getCurrentItem and setCurrentItem speak in the adapter's own positions; inside, the
 * pager runs over LOOPS copies of them and starts in the middle copy.
 */
public class CirculationViewPager extends ViewPager {

    /**
     * With 5 pages the inner pager has 2000 positions and starts at 5 * 200 = 1000, leaving about
     * 1000 swipes either way.
     */
    static final int LOOPS = 400;

    private PagerAdapter adapter;
    private LoopAdapter loopAdapter;

    public CirculationViewPager(Context context) {
        super(context);
    }

    public CirculationViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        if (loopAdapter != null) {
            // The old wrapper's observer is removed so the previous adapter's changes no longer
            // re-centre this pager.
            this.adapter.unregisterDataSetObserver(loopAdapter.observer);
        }
        this.adapter = adapter;
        loopAdapter = adapter == null ? null : new LoopAdapter(adapter);
        super.setAdapter(loopAdapter);
        if (loopAdapter != null) {
            adapter.registerDataSetObserver(loopAdapter.observer);
            recenter(0);
        }
    }

    @Override
    public PagerAdapter getAdapter() {
        return adapter;
    }

    @Override
    public int getCurrentItem() {
        int count = adapter == null ? 0 : adapter.getCount();
        // Inner position 1003 with 5 pages reads as page 3.
        return count == 0 ? 0 : super.getCurrentItem() % count;
    }

    @Override
    public void setCurrentItem(int item) {
        // Animates only once laid out, when getWidth is above zero.
        setCurrentItem(item, getWidth() > 0);
    }

    /**
     * Moves the shorter way round: with 4 pages, going from 3 to 0 moves one page forward.
     */
    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        int count = adapter == null ? 0 : adapter.getCount();
        // With one page or none the wrapper does not repeat, so positions pass through unchanged.
        if (count <= 1) {
            super.setCurrentItem(item, smoothScroll);
            return;
        }
        // Java's remainder can be negative, hence adding count before the second modulo: from 0 to
        // 3 with 4 pages gives 3, which exceeds 2 and becomes -1, one page back; a step of exactly
        // half a loop goes forward.
        int step = ((item - getCurrentItem()) % count + count) % count;
        if (step > count / 2) {
            step -= count;
        }
        int target = super.getCurrentItem() + step;
        if (target < 0 || target >= loopAdapter.getCount()) {
            // Out of the inner range it jumps, without animation, to the page in the middle copy.
            recenter(item);
        } else {
            super.setCurrentItem(target, smoothScroll);
        }
    }

    private void recenter(int item) {
        int count = adapter.getCount();
        if (count > 1) {
            super.setCurrentItem(count * (LOOPS / 2) + item, false);
        }
    }

    /**
     * Shows position p of the adapter at every p + k * count.
     */
    class LoopAdapter extends PagerAdapter {
        final PagerAdapter inner;
        final DataSetObserver observer = new DataSetObserver() {
            @Override
            public void onChanged() {
                // The wrapper is refreshed first so its count reflects the new data, then the
                // pager moves to the middle copy of the page getCurrentItem reports for the new
                // count.
                notifyDataSetChanged();
                recenter(getCurrentItem());
            }
        };

        LoopAdapter(PagerAdapter inner) {
            this.inner = inner;
        }

        @Override
        public int getCount() {
            int count = inner.getCount();
            // Zero or one page is not repeated, so a single page never scrolls onto copies of
            // itself.
            return count <= 1 ? count : count * LOOPS;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return inner.instantiateItem(container, position % inner.getCount());
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            int count = inner.getCount();
            // The count check avoids a division by zero when the adapter has emptied before its
            // old pages are destroyed.
            inner.destroyItem(container, count == 0 ? position : position % count, object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return inner.isViewFromObject(view, object);
        }

        @Override
        public int getItemPosition(Object object) {
            return inner.getItemPosition(object);
        }

        @Override
        public void startUpdate(ViewGroup container) {
            inner.startUpdate(container);
        }

        @Override
        public void finishUpdate(ViewGroup container) {
            inner.finishUpdate(container);
        }
    }
}
