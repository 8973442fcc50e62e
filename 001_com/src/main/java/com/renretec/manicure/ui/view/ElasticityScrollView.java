/*
 * A ScrollView whose touch handling scrolls at one fifth of the finger's travel. When the scroll
 * position sits at the top or bottom, it also shifts its single child's layout by the same step,
 * then snaps the child back on release with a 200 ms decelerating animation. Touches over a
 * ViewPager found in the layout are not intercepted, so the pager keeps its swipes. On release it
 * reports the overall gesture direction, and it forwards vertical scroll positions and treats the
 * view growing back to its first recorded height as a keyboard-hide event.
 */
package com.renretec.manicure.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ScrollView;

import com.renretec.manicure.R;
import com.renretec.manicure.listener.OnSizeChangedListener;

/**
 * 弹性滚动，当内容已经和滚动尺寸相同时，仍可滚动，但是滚动幅度变小，并伴随一个reset动画
 */
public class ElasticityScrollView extends ScrollView {

    /**
     * The child's bounds before a pull; empty means no pull is in progress. It is filled only once
     * at the start of each pull, so later move events can't overwrite the true origin.
     */
    private Rect originalRect = new Rect();

    private View scrollContent;
    private ViewPager viewPager;
    /**
     * Height from the first onSizeChanged call, used as the reference for keyboard-hide detection;
     * presetting it to a non-zero value skips that first capture.
     */
    public int originalHeight;

    /**
     * lastTouchY follows each move event to compute per-event steps, while touchStartY stays at
     * the down position to give the net gesture direction on release.
     */
    private float lastTouchY, touchStartY;
    private OnSizeChangedListener scrollChangedListener;
    private ConfirmCancelListener scrollOrientationListener;
    private SimpleActionListener keyBoardHideListener;

    public ElasticityScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ElasticityScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ElasticityScrollView(Context context) {
        super(context);
    }

    private boolean isAtEdge() {// 滑动到头
        // offset is the largest scroll position; when the child is shorter than this view it goes
        // negative, so only a scroll of 0 counts as an edge.
        int offset = scrollContent.getMeasuredHeight() - getHeight();
        int scroll = getScrollY();
        return scroll == 0 || scroll == offset;
    }

    private boolean isTouchInViewPager(MotionEvent ev) {
        if (viewPager != null) {
            int touchx = (int) ev.getX();
            int touchy = (int) ev.getY();
            // 判断是否在ViewPager上
            if (touchx >= viewPager.getLeft() && touchx <= viewPager.getRight()
                    && touchy >= viewPager.getTop() && touchy <= viewPager.getBottom()) {
                return true;
            }
        }
        return false;
    }

    // press, move, release
    @SuppressLint("NewApi")
    private void handleTouch(MotionEvent ev) {
        switch (ev.getAction()) {
            // 手指在控件上按下
            case MotionEvent.ACTION_DOWN:
                lastTouchY = ev.getY();
                touchStartY = ev.getY();
                break;

            // 手指在控件上滑动
            case MotionEvent.ACTION_MOVE:
                // 手动滑动偏移量
                float preY = lastTouchY;
                float nowY = ev.getY();
                // The cast applies to the difference before integer division, so each step is a
                // fifth of the finger movement truncated toward zero: moving from 100 to 88 gives
                // 12 / 5 = 2 pixels, and moves under 5 pixels give 0.
                int deltaY = (int) (preY - nowY) / 5; // 滚动距离

                // 滚动ScrollView
                scrollBy(0, deltaY);

                lastTouchY = nowY;

                // 滑动到头，布局View弹性滚动
                if (isAtEdge()) {
                    // 拉动标志位，布局还原所需要
                    if (originalRect.isEmpty()) {
                        originalRect.set(scrollContent.getLeft(), scrollContent.getTop(),
                                scrollContent.getRight(), scrollContent.getBottom());
                    }

                    // 当前布局View所处的位置
                    scrollContent.layout(scrollContent.getLeft(), scrollContent.getTop() - deltaY,
                            scrollContent.getRight(), scrollContent.getBottom() - deltaY);
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:

                // Net vertical travel since ACTION_DOWN: negative when the finger ended above its
                // start (onConfirm), positive when below (onCancel), and zero fires neither.
                int delta = (int) (ev.getY() - touchStartY);

                if (scrollOrientationListener != null) {
                    if (delta < 0) {
                        scrollOrientationListener.onConfirm();
                    }
                    if (delta > 0) {
                        scrollOrientationListener.onCancel();
                    }
                    touchStartY = 0;
                }

                if (isPulled()) {// 如果拉动过，则复原
                    resetPosition();
                }
                break;
        }
    }

    /**
     * 是否触发了弹性滚动
     */
    private boolean isPulled() {
        return !originalRect.isEmpty();
    }

    /**
     * 把滑倒头的View以动画的形式拉回原始位置
     */
    private void resetPosition() {
        // 还原动画
        TranslateAnimation translate =
                new TranslateAnimation(0, 0, scrollContent.getTop(), originalRect.top);
        translate.setInterpolator(new DecelerateInterpolator());
        translate.setDuration(200);
        // The start value was read from the still-displaced child, before the layout below puts it
        // back at originalRect; clearing the rect afterwards marks the pull as finished for
        // isPulled.
        scrollContent.startAnimation(translate);

        // 位置复原
        scrollContent.layout(originalRect.left, originalRect.top, originalRect.right,
                originalRect.bottom);
        originalRect.setEmpty();
    }

    @Override
    protected void onFinishInflate() {
        // The first child becomes the content moved during pulls; with no child, scrollContent
        // stays null and onTouchEvent skips the elastic handling.
        if (getChildCount() > 0) {
            scrollContent = getChildAt(0);
            viewPager = (ViewPager) findViewById(R.id.homepage_prounct_viewpager);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = ev.getY();
                touchStartY = ev.getY();
                // 按下时同样判断是否在ViewPager上
            case MotionEvent.ACTION_MOVE:
                // ACTION_DOWN falls through to here, so a press on the pager is not taken over
                // either; returning false lets the gesture keep reaching the pager.
                if (isTouchInViewPager(ev)) {
                    return false;
                }
                break;
        }

        return super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollChangedListener != null) {
            // Passes the new and old vertical scroll positions through the listener's
            // onSizeChanged method.
            scrollChangedListener.onSizeChanged(t, oldt);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (originalHeight == 0) {
            originalHeight = h;
        }
        // Fires only when the height grows back to exactly originalHeight from a smaller non-zero
        // height: with originalHeight 1800, a change from 1000 to 1800 calls onAction, while 0 to
        // 1800 or 1000 to 1500 does not.
        if (oldh != 0 && oldh < h && keyBoardHideListener != null && h == originalHeight) {
            keyBoardHideListener.onAction();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (scrollContent == null) {
            return super.onTouchEvent(ev);
        }

        // Elastic handling runs first, and the normal ScrollView handling still processes the same
        // event afterwards.
        handleTouch(ev);

        return super.onTouchEvent(ev);
    }

    public void setOnKeyBoardHideListener(SimpleActionListener listener) {
        keyBoardHideListener = listener;
    }

    public void setOnScrollChangedListener(OnSizeChangedListener listener) {
        this.scrollChangedListener = listener;
    }

    public void setOnScrollOrientationListener(ConfirmCancelListener listener) {
        this.scrollOrientationListener = listener;
    }
}
