package com.renretec.manicure.extendviews.waterfall;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class WidgetWaterfallTest {

    static class HeightsAdapter extends BaseAdapter {
        final int[] heights;

        HeightsAdapter(int... heights) {
            this.heights = heights;
        }

        @Override
        public int getCount() {
            return heights.length;
        }

        @Override
        public Object getItem(int position) {
            return heights[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView != null ? convertView : new View(parent.getContext());
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, heights[position]));
            return view;
        }
    }

    private static View fixedView(int height) {
        View view = new View(RuntimeEnvironment.getApplication());
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        return view;
    }

    private static void layout(PullListView list, int height) {
        list.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 200, height);
    }

    private static void touch(View view, int action, float y, long time) {
        MotionEvent event = MotionEvent.obtain(0, time, action, 150, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /**
     * Each item goes under the column that ends highest (the left one on a tie), below the full-width
     * headers; the footer starts below the longest column.
     */
    @Test
    public void itemsFillTheShortestColumnBetweenHeaderAndFooter() {
        PullListView list = new PullListView(RuntimeEnvironment.getApplication());
        list.addHeaderView(fixedView(40));
        list.addFooterView(fixedView(20));
        list.setAdapter(new HeightsAdapter(100, 50, 30, 80, 10));
        layout(list, 1000);

        assertEquals(7, list.getChildCount());
        int[][] expected = { { 0, 0, 200 }, { 0, 40, 100 }, { 100, 40, 100 }, { 100, 90, 100 },
                { 100, 120, 100 }, { 0, 140, 100 }, { 0, 200, 200 } };
        for (int i = 0; i < expected.length; i++) {
            View child = list.getChildAt(i);
            assertEquals("left of " + i, expected[i][0], child.getLeft());
            assertEquals("top of " + i, expected[i][1], child.getTop());
            assertEquals("width of " + i, expected[i][2], child.getWidth());
        }

        list.setColumnNumber(1);
        layout(list, 1000);
        assertEquals(40 + 100 + 50 + 30 + 80 + 10, list.getChildAt(6).getTop());
    }

    /**
     * A tap reports the position counting the headers; dragging scrolls the content, and only the
     * run of positions on screen stays attached.
     */
    @Test
    public void tapReportsPositionAndDragScrolls() {
        PullListView list = new PullListView(RuntimeEnvironment.getApplication());
        list.addHeaderView(fixedView(50), null, false);
        list.setAdapter(new HeightsAdapter(100, 100, 100, 100, 100, 100, 100, 100));
        layout(list, 200);
        final List<Integer> clicks = new ArrayList<Integer>();
        list.setOnItemClickListener(new WaterfallItemClickListener() {
            @Override
            public void onItemClick(WaterfallAdapterView<?> parent, View view, int position, long id) {
                clicks.add(position);
            }
        });

        touch(list, MotionEvent.ACTION_DOWN, 10, 0);
        touch(list, MotionEvent.ACTION_UP, 10, 10);
        touch(list, MotionEvent.ACTION_DOWN, 60, 20);
        touch(list, MotionEvent.ACTION_UP, 60, 30);
        assertEquals("[2]", clicks.toString());

        touch(list, MotionEvent.ACTION_DOWN, 190, 1000);
        touch(list, MotionEvent.ACTION_MOVE, 100, 2000);
        touch(list, MotionEvent.ACTION_MOVE, 40, 3000);
        touch(list, MotionEvent.ACTION_UP, 40, 60000);
        // 150 px up: the header (50) and the first row (100) are gone, rows 3-4 start at 0.
        assertEquals(3, list.getFirstVisiblePosition());
        assertEquals(0, list.getChildAt(0).getTop());
        assertEquals(6, list.getLastVisiblePosition());
    }
}
