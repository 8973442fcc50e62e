/*
 * Adds headers, footers and columns to WaterfallAbsListView. setAdapter wraps the caller's adapter
 * in FixedViewsAdapter, so the base class sees headers, items and footers as one position range.
 * The base class measures each position at widthFor and then calls computeFrames, which stacks
 * full-width rows and fills the columns shortest-first between the headers and the footers.
 * Header, footer, column and item changes all reach the base class as a data change on the
 * wrapper, which forces a full re-measure.
 */
package com.renretec.manicure.extendviews.waterfall;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

import com.renretec.manicure.R;

import java.util.ArrayList;

/**
 * Waterfall list: header views across the full width, then the adapter's items in columns, each
 * item going under the column that currently ends highest (the leftmost of equal ones), then the
 * footer views across the full width. Positions count the headers first, as in a ListView.
 */
public class PullListView extends WaterfallAbsListView {

    private final ArrayList<View> headerViews = new ArrayList<View>();
    /**
     * Parallel to headerViews: entry i says whether header i may be clicked.
     */
    private final ArrayList<Boolean> headerSelectable = new ArrayList<Boolean>();
    private final ArrayList<View> footerViews = new ArrayList<View>();
    private final FixedViewsAdapter fixedViewsAdapter = new FixedViewsAdapter();
    /**
     * The caller's adapter. Both this class and FixedViewsAdapter read it to tell items from
     * headers and footers.
     */
    private ListAdapter itemAdapter;
    private int columnNumber = 2;
    /**
     * A positive value replaces columnNumber in landscape; -1 means the same count in both
     * orientations.
     */
    private int landscapeColumnNumber = -1;
    private int columnPaddingLeft;
    private int columnPaddingRight;

    public PullListView(Context context) {
        super(context);
    }

    public PullListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public PullListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PinterestLikeAdapterView);
        columnNumber = a.getInteger(R.styleable.PinterestLikeAdapterView_plaColumnNumber, 2);
        landscapeColumnNumber = a.getInteger(R.styleable.PinterestLikeAdapterView_plaLandscapeColumnNumber, -1);
        columnPaddingLeft = a.getDimensionPixelSize(R.styleable.PinterestLikeAdapterView_plaColumnPaddingLeft, 0);
        columnPaddingRight = a.getDimensionPixelSize(R.styleable.PinterestLikeAdapterView_plaColumnPaddingRight, 0);
        a.recycle();
    }

    public void addHeaderView(View view) {
        addHeaderView(view, null, true);
    }

    /**
     * A header that is not selectable is not passed to the item click listener.
     */
    public void addHeaderView(View view, Object data, boolean isSelectable) {
        headerViews.add(view);
        headerSelectable.add(isSelectable);
        // Once the wrapper is the base class's adapter, this notification marks the data changed,
        // so every position is measured and framed again.
        fixedViewsAdapter.notifyDataSetChanged();
    }

    public void addFooterView(View view) {
        footerViews.add(view);
        fixedViewsAdapter.notifyDataSetChanged();
    }

    public int getHeaderViewsCount() {
        return headerViews.size();
    }

    /**
     * getAdapter then returns an adapter over the header views, these items and the footer views.
     */
    @Override
    public void setAdapter(ListAdapter adapter) {
        // The items are handed to the wrapper first, so the base class sees the full count from
        // its first layout. A null adapter still installs the wrapper, which then shows only
        // headers and footers.
        fixedViewsAdapter.setItems(adapter);
        super.setAdapter(fixedViewsAdapter);
    }

    public void setColumnNumber(int number) {
        // Ignores zero, negative and unchanged values. A new count also clears the landscape
        // override, so it applies in both orientations.
        if (number > 0 && number != columnNumber) {
            columnNumber = number;
            landscapeColumnNumber = -1;
            fixedViewsAdapter.notifyDataSetChanged();
        }
    }

    public void setColumnPaddingLeft(int padding) {
        columnPaddingLeft = padding;
        fixedViewsAdapter.notifyDataSetChanged();
    }

    public void setColumnPaddingRight(int padding) {
        columnPaddingRight = padding;
        fixedViewsAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean performItemClick(View view, int position, long id) {
        // Header positions come first, so a position below the header count indexes
        // headerSelectable directly. Items and footers go through unchecked.
        if (position < headerViews.size() && !headerSelectable.get(position)) {
            return false;
        }
        return super.performItemClick(view, position, id);
    }

    int getColumnCount() {
        boolean landscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        // For example, columnNumber 2 and landscapeColumnNumber 3 give 3 in landscape and 2 in
        // portrait; with -1, both give 2.
        return landscape && landscapeColumnNumber > 0 ? landscapeColumnNumber : columnNumber;
    }

    private int innerWidth() {
        return Math.max(0, getWidth() - getPaddingLeft() - getPaddingRight());
    }

    private int columnWidth() {
        // Integer division leaves the remainder unused: an inner width of 1080 with 20 px column
        // padding on each side gives 1040 / 3 = 346 per column, with 2 px spare.
        return Math.max(0, innerWidth() - columnPaddingLeft - columnPaddingRight) / getColumnCount();
    }

    private boolean isItem(int position) {
        return position >= headerViews.size() && position < headerViews.size() + itemCount();
    }

    private int itemCount() {
        return itemAdapter == null ? 0 : itemAdapter.getCount();
    }

    @Override
    int widthFor(int position) {
        return isItem(position) ? columnWidth() : innerWidth();
    }

    @Override
    void computeFrames(int count) {
        int columns = getColumnCount();
        int columnWidth = columnWidth();
        int[] columnBottoms = new int[columns];
        int y = getPaddingTop();
        for (int p = 0; p < count; p++) {
            if (isItem(p)) {
                // At the first item, every column starts just below the last header.
                if (p == headerViews.size()) {
                    java.util.Arrays.fill(columnBottoms, y);
                }
                // Picks the column ending highest; the strict < keeps the leftmost one on a tie.
                // Bottoms of [300, 250, 250] pick column 1.
                int column = 0;
                for (int c = 1; c < columns; c++) {
                    if (columnBottoms[c] < columnBottoms[column]) {
                        column = c;
                    }
                }
                lefts[p] = getPaddingLeft() + columnPaddingLeft + column * columnWidth;
                tops[p] = columnBottoms[column];
                widths[p] = columnWidth;
                columnBottoms[column] += heights[p];
                // After the last item, y moves to the largest column bottom so the footers start
                // below the longest column. With no padding, one 100-high header, two columns and
                // item heights 200, 150, 120, the items go to columns 0, 1, 1 at tops 100, 100,
                // 250, and y ends at 370.
                if (p == headerViews.size() + itemCount() - 1) {
                    for (int bottom : columnBottoms) {
                        y = Math.max(y, bottom);
                    }
                }
            } else {
                // Headers and footers stack at the full width, and so does every row when there
                // are no items.
                lefts[p] = getPaddingLeft();
                tops[p] = y;
                widths[p] = innerWidth();
                y += heights[p];
            }
        }
        contentHeight = y + getPaddingBottom();
    }

    /**
     * Header views, then the items of the adapter set by setAdapter, then footer views.
     */
    class FixedViewsAdapter extends BaseAdapter {
        /**
         * Forwards changes of the item adapter to the wrapper's own observers, so editing the
         * items makes the list lay out again.
         */
        private final DataSetObserver itemObserver = new DataSetObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onInvalidated() {
                notifyDataSetChanged();
            }
        };

        void setItems(ListAdapter adapter) {
            if (itemAdapter != null) {
                itemAdapter.unregisterDataSetObserver(itemObserver);
            }
            itemAdapter = adapter;
            if (adapter != null) {
                adapter.registerDataSetObserver(itemObserver);
            }
        }

        @Override
        public int getCount() {
            return headerViews.size() + itemCount() + footerViews.size();
        }

        @Override
        public Object getItem(int position) {
            return isItem(position) ? itemAdapter.getItem(position - headerViews.size()) : null;
        }

        @Override
        public long getItemId(int position) {
            return isItem(position) ? itemAdapter.getItemId(position - headerViews.size()) : -1;
        }

        @Override
        public int getViewTypeCount() {
            // Header and footer types are not counted. They use ITEM_VIEW_TYPE_HEADER_OR_FOOTER,
            // which is negative, so the base class neither passes those views as convert views nor
            // puts them in a scrap heap.
            return itemAdapter == null ? 1 : itemAdapter.getViewTypeCount();
        }

        @Override
        public int getItemViewType(int position) {
            return isItem(position) ? itemAdapter.getItemViewType(position - headerViews.size())
                    : AdapterView.ITEM_VIEW_TYPE_HEADER_OR_FOOTER;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int headers = headerViews.size();
            if (position < headers) {
                return headerViews.get(position);
            }
            if (isItem(position)) {
                return itemAdapter.getView(position - headers, convertView, parent);
            }
            // Footers start after the headers and items: with 2 headers and 5 items, position 7 is
            // footer 0.
            return footerViews.get(position - headers - itemCount());
        }
    }
}
