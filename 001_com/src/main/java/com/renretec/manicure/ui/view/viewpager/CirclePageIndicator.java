/*
 * Draws one circle per adapter page of the attached ViewPager, centred in the view, picking the
 * paint by whether the index is the pager's current item. It registers itself as the pager's page
 * listener and redraws on selection; scroll state changes also request a new measure, since the
 * page count sets the measured width.
 */
package com.renretec.manicure.ui.view.viewpager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of circles, one per page of a ViewPager, centred; the current page's circle is filled with
 * the fill colour, the others with the stroke colour.
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {

    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float radius = 3f;
    private ViewPager viewPager;

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        strokePaint.setStyle(Paint.Style.FILL);
        strokePaint.setColor(Color.WHITE);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(Color.BLACK);
    }

    /**
     * Detaches from any earlier pager so that pager stops redrawing this view; pager must not be
     * null.
     */
    public void setViewPager(ViewPager pager) {
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
        }
        viewPager = pager;
        viewPager.addOnPageChangeListener(this);
        requestLayout();
        invalidate();
    }

    public void setRadius(float radius) {
        this.radius = radius;
        requestLayout();
        invalidate();
    }

    public void setFillColor(int color) {
        fillPaint.setColor(color);
        invalidate();
    }

    public void setStrokeColor(int color) {
        strokePaint.setColor(color);
        invalidate();
    }

    /**
     * Zero when no pager or adapter is attached.
     */
    int getPageCount() {
        PagerAdapter adapter = viewPager == null ? null : viewPager.getAdapter();
        return adapter == null ? 0 : adapter.getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getPageCount();
        // Width spans from the first circle's left edge to the last one's right edge, plus one
        // pixel for truncation: four circles of radius 3 give 24 + 9 + 1 = 34 before padding,
        // matching the 3-radius spacing in onDraw.
        int width = (int) (getPaddingLeft() + getPaddingRight() + count * 2 * radius
                + (count - 1) * radius + 1);
        int height = (int) (getPaddingTop() + getPaddingBottom() + 2 * radius + 1);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    /**
     * Circles are 3 radii apart, centre to centre.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getPageCount();
        if (count == 0) {
            return;
        }
        float spacing = 3 * radius;
        // Centre of the first circle; in a 34-pixel width with four circles 9 apart it is (34 -
        // 27) / 2 = 3.5, giving centres 3.5, 12.5, 21.5 and 30.5.
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()
                - (count - 1) * spacing) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        // The modulo keeps the highlighted index within the circles drawn.
        int current = viewPager.getCurrentItem() % count;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(left + i * spacing, cy, radius, i == current ? fillPaint : strokePaint);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        requestLayout();
        invalidate();
    }
}
