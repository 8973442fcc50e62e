/*
 * Keeps a row of tab views in a horizontal scroll view in step with a ViewPager. setViewPager must
 * be called before anything that reads the pager: it registers an observer on the adapter that
 * rebuilds the tabs, installs TabPageChangeListener on the pager and builds the first tabs.
 * currentPosition and currentPositionOffset are package fields that onDraw reads to place the
 * indicator, and scrollToChild keeps a tab in view.
 */
package com.renretec.manicure.ui.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renretec.manicure.R;

/**
 * One tab per page of a ViewPager, titled with the adapter's page titles, with an indicator line
 * under the current tab that follows the swipe. A tab can carry an unread-count badge.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    final LinearLayout tabsContainer;
    ViewPager pager;
    /**
     * Set by setOnPageChangeListener; the pager's own listener slot holds pageListener from
     * setViewPager on.
     */
    ViewPager.OnPageChangeListener delegatePageListener;
    View.OnClickListener onTabClickListener;
    int currentPosition;
    /**
     * Read by onDraw as the fraction of the way from currentPosition's tab to the next one; 0 puts
     * the indicator on the current tab.
     */
    float currentPositionOffset;

    private final TabPageChangeListener pageListener = new TabPageChangeListener(this);
    private final DataSetObserver adapterObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }
    };
    private final Paint rectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int indicatorColor;
    private int underlineColor;
    private int indicatorHeight;
    private int underlineHeight;
    private int scrollOffset;
    private int tabPadding;
    private int tabTextSize;
    private ColorStateList tabTextColor;
    private boolean shouldExpand;
    /**
     * The last x passed to scrollTo, so repeated scrollToChild calls with the same target skip
     * scrolling.
     */
    private int lastScrollX;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Fill viewport lets the tabs container stretch to the strip's width when tabs are few, so
        // weighted tabs can share it.
        setFillViewport(true);
        // Needed so onDraw runs for the underline and indicator; a ViewGroup skips its own drawing
        // by default.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Dimension defaults are given in dp and turned into pixels with the screen density; at
        // density 2.0, the indicator defaults to 4px.
        float dp = getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PagerSlidingTabStrip);
        indicatorColor = a.getColor(R.styleable.PagerSlidingTabStrip_pstsIndicatorColor, 0xFFE5336B);
        underlineColor = a.getColor(R.styleable.PagerSlidingTabStrip_pstsUnderlineColor, 0x1A000000);
        indicatorHeight = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsIndicatorHeight, (int) (2 * dp));
        underlineHeight = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsUnderlineHeight, (int) dp);
        scrollOffset = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsScrollOffset, (int) (52 * dp));
        tabPadding = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsTabPaddingLeftRight, (int) (12 * dp));
        tabTextSize = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsTabTextSize, (int) (14 * dp));
        shouldExpand = a.getBoolean(R.styleable.PagerSlidingTabStrip_pstsShouldExpand, true);
        tabTextColor = a.getColorStateList(R.styleable.PagerSlidingTabStrip_pstsTabSelector);
        a.recycle();
        // Without a selector, selected tabs use the indicator colour and all others a fixed
        // colour; the empty state set is the fallback, matched last.
        if (tabTextColor == null) {
            tabTextColor = new ColorStateList(new int[][] { { android.R.attr.state_selected }, {} },
                    new int[] { indicatorColor, 0xFF333333 });
        }
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        PagerAdapter adapter = pager.getAdapter();
        if (adapter == null) {
            // Tabs are built from the adapter, so the pager needs one before this call.
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        adapter.registerDataSetObserver(adapterObserver);
        // This replaces any listener already set on the pager.
        pager.setOnPageChangeListener(pageListener);
        notifyDataSetChanged();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        delegatePageListener = listener;
    }

    /**
     * Rebuilds the tabs from the adapter's titles, keeping each tab's badge count out.
     */
    public void notifyDataSetChanged() {
        // Tabs are recreated from scratch, so badge counts set earlier are lost and must be set
        // again.
        tabsContainer.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            CharSequence title = adapter.getPageTitle(i);
            addTab(i, title == null ? "" : title);
        }
        // The tab of the pager's current page is marked selected so its text takes the selected
        // colour.
        currentPosition = pager.getCurrentItem();
        setTabSelected(currentPosition);
        requestLayout();
    }

    private void addTab(int position, CharSequence title) {
        FrameLayout tab = new FrameLayout(getContext());
        tab.setPadding(tabPadding, 0, tabPadding, 0);
        TextView text = new TextView(getContext());
        text.setText(title);
        text.setGravity(Gravity.CENTER);
        text.setSingleLine();
        text.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabTextSize);
        text.setTextColor(tabTextColor);
        // Each tab is a FrameLayout with the title at child 0 and the badge at child 1; badgeAt
        // depends on that order.
        tab.addView(text, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.MATCH_PARENT, Gravity.CENTER));
        TextView badge = new TextView(getContext());
        badge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
        badge.setTextColor(Color.WHITE);
        badge.setGravity(Gravity.CENTER);
        badge.setBackgroundResource(R.drawable.tab_badge_bg);
        badge.setVisibility(View.GONE);
        tab.addView(badge, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
        tab.setOnClickListener(new TabItemClickListener(this, position));
        // With shouldExpand every tab gets weight 1 and width 0, splitting the strip equally;
        // otherwise each tab takes its text width.
        tabsContainer.addView(tab, shouldExpand
                ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    private TextView badgeAt(int position) {
        // Out-of-range positions return null, so the badge setters ignore them.
        if (position < 0 || position >= tabsContainer.getChildCount()) {
            return null;
        }
        return (TextView) ((FrameLayout) tabsContainer.getChildAt(position)).getChildAt(1);
    }

    /**
     * Shows count on the tab's badge, "99+" above 99; 0 or less hides the badge.
     */
    public void setMessageCount(int position, int count) {
        TextView badge = badgeAt(position);
        if (badge != null) {
            // For example, 150 shows "99+", 5 shows "5", and 0 sets the text "0" but hides the
            // badge.
            badge.setText(count > 99 ? "99+" : String.valueOf(count));
            badge.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        }
    }

    public void setBadgeVisible(int position, boolean visible) {
        TextView badge = badgeAt(position);
        if (badge != null) {
            badge.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    void setTabSelected(int position) {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            // A ViewGroup passes setSelected on to its children, so the title's colour state list
            // switches too.
            tabsContainer.getChildAt(i).setSelected(i == position);
        }
    }

    /**
     * Scrolls so the tab at position, moved on by offset px, stands scrollOffset from the left.
     */
    void scrollToChild(int position, int offset) {
        View tab = tabsContainer.getChildAt(position);
        if (tab == null) {
            return;
        }
        int newScrollX = tab.getLeft() + offset;
        // The first tab at offset 0 scrolls flush to 0; any other target stops scrollOffset short,
        // e.g. a tab at 300 with offset 0 and scrollOffset 104 gives 196.
        if (position > 0 || offset > 0) {
            newScrollX -= scrollOffset;
        }
        if (newScrollX != lastScrollX) {
            lastScrollX = newScrollX;
            scrollTo(newScrollX, 0);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = tabsContainer.getChildCount();
        if (isInEditMode() || count == 0) {
            return;
        }
        int height = getHeight();
        rectPaint.setColor(underlineColor);
        // The thin underline spans the whole tab row's width, under the indicator, which is drawn
        // after it.
        canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, rectPaint);
        // The line slides from the current tab toward the next as the page moves.
        View current = tabsContainer.getChildAt(Math.min(currentPosition, count - 1));
        float left = current.getLeft();
        float right = current.getRight();
        // The last tab has no next tab, so its indicator never slides.
        if (currentPositionOffset > 0f && currentPosition < count - 1) {
            View next = tabsContainer.getChildAt(currentPosition + 1);
            // Linear blend: with tabs at 0-100 and 100-250 and an offset of 0.4, left becomes 40
            // and right 160.
            left = currentPositionOffset * next.getLeft() + (1f - currentPositionOffset) * left;
            right = currentPositionOffset * next.getRight() + (1f - currentPositionOffset) * right;
        }
        rectPaint.setColor(indicatorColor);
        canvas.drawRect(left, height - indicatorHeight, right, height, rectPaint);
    }
}
