/*
 * Shows a row of text tags inside a horizontal scroll view, adding each one as an inflated
 * TextView in a single horizontal LinearLayout and keeping a cached list of their trimmed names in
 * step with that container. addTab and removeTab both rebuild the name cache and report the
 * container's child count to the content-changed listener. On API 11 and up, removeTab only starts
 * animations on a hidden helper TextView, and their update listeners are handed this view, the tab
 * and the keyword. On older devices the tab is dropped at once and the ObserverRegistry and click
 * listener are told directly. containsTab reads the name cache, while the count, content string
 * and destination position are read from the container.
 */
package com.renretec.manicure.ui.view;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renretec.manicure.R;
import com.renretec.manicure.util.DensityUtils;
import com.renretec.manicure.util.ObserverRegistry;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索结果横向滚动条
 */
public class SearchHorizontalScrollView extends HorizontalScrollView {

    /**
     * Trimmed tab texts in container order, rebuilt only by updateTabNames. containsTab reads this
     * cache and not the views, so it reflects the last rebuild.
     */
    private List<String> tabNames = new ArrayList<String>();

    CountCallback contentChangedListener;

    OnTagClickListener itemClickListener;

    private Drawable tabBackground;

    boolean enabled = true;

    /**
     * Created during construction, so it posts to the looper of the thread that built the view. It
     * is used here for the delayed scroll after a tab is added.
     */
    private Handler handler = new Handler();

    // 仅作为属性动画的目标，用于驱动宽高的变化
    private TextView animatedView = new TextView(getContext());

    /**
     * The single direct child of this scroll view. Every tab TextView lives here, and getCount is
     * its child count.
     */
    LinearLayout tabContainer;

    public SearchHorizontalScrollView(Context context) {
        this(context, null);
    }

    public SearchHorizontalScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The two shorter constructors chain here. The container gets WRAP_CONTENT width so it can
     * grow wider than this view and scroll, and it fills the height. The padding values are raw
     * pixels, not dp.
     */
    public SearchHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setPadding(0, 5, 5, 5);
        tabContainer = new LinearLayout(context);
        tabContainer.setOrientation(LinearLayout.HORIZONTAL);
        // The bare LayoutParams resolves to the FrameLayout params inherited through
        // HorizontalScrollView, which is the type this parent expects.
        tabContainer.setLayoutParams(new LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT));
        addView(tabContainer);
    }

    /**
     * Rebuilds the cache from scratch. Each child is cast to TextView, so the container must hold
     * nothing but TextViews.
     */
    public void updateTabNames() {
        tabNames.clear();
        for (int i = 0; i < getCount(); i++) {
            TextView view = (TextView) tabContainer.getChildAt(i);
            tabNames.add(view.getText().toString().trim());
        }
    }

    /**
     * Writes the new width into the view's existing LinearLayout params and reapplies them, which
     * requests a new layout. The view must already be a child of a LinearLayout.
     */
    void setViewWidth(View view, int width) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
        params.width = width;
        view.setLayoutParams(params);
    }

    @SuppressLint("NewApi")
    public void removeTab(TextView view) {
        final String keyword = view.getText().toString().trim();
        int version = Build.VERSION.SDK_INT;
        // ObjectAnimator arrived in API 11, so older devices take the immediate path.
        if (version < 11) {
            tabContainer.removeView(view);
            // The cache is rebuilt before any notification, so the registry, click listener and
            // count listener all see the reduced count. For example, 3 tabs minus 1 reports 2.
            updateTabNames();
            ObserverRegistry.getInstance().notifyObservers(keyword, getCount());
            if (itemClickListener != null) {
                itemClickListener.onClick(keyword, getCount());
            }
            if (contentChangedListener != null) {
                contentChangedListener.onCountChanged(getCount());
            }
        } else {
            // Both animators run for 250 ms on the helper view's x and y, from the tab's current
            // width and height down to 0. The helper is never shown; only the animated values
            // reach the listeners. For example, a tab 120 px wide yields x values falling from 120
            // to 0, accelerating.
            ObjectAnimator animator1 =
                ObjectAnimator.ofFloat(animatedView, "x", view.getWidth(), 0).setDuration(250);
            animator1.setInterpolator(new AccelerateInterpolator());
            animator1.addUpdateListener(new TagRemoveUpdateListener(this, view, keyword));
            animator1.start();
            ObjectAnimator animator2 =
                ObjectAnimator.ofFloat(animatedView, "y", view.getHeight(), 0).setDuration(250);
            animator2.setInterpolator(new AccelerateInterpolator());
            animator2.addUpdateListener(new TagShrinkUpdateListener(this, view));
            animator2.start();
            // The tab fades to transparent over the same 250 ms, so the fade ends together with
            // the shrink.
            view.animate().alpha(0F)
                .setInterpolator(new AccelerateInterpolator()).setDuration(250).start();
        }
    }

    @SuppressLint("NewApi")
    public void addTab(final String content) {
        if (!TextUtils.isEmpty(content)) {
            final TextView textView = (TextView) LayoutInflater.from(getContext()).inflate(
                R.layout.layout_shared_text, null);
            // The shared background is applied only when one was supplied; otherwise the inflated
            // layout's own background stays.
            if(tabBackground != null){
                textView.setBackgroundDrawable(tabBackground);
            }
            textView.setText(content);
            textView.setOnClickListener(new HorizontalTagClickListener(this, textView));
            tabContainer.addView(textView);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) textView.getLayoutParams();
            params.height = LinearLayout.LayoutParams.MATCH_PARENT;
            params.leftMargin = DensityUtils.dpToPx(getContext(), 5);
            textView.setLayoutParams(params);
            updateTabNames();
            // The runnable, given this view, runs 300 ms later on the handler's thread, after the
            // new tab has been added and laid out in the container.
            handler.postDelayed(new HorizontalScrollRunnable(this), 300);
            if (contentChangedListener != null) {
                contentChangedListener.onCountChanged(getCount());
            }
        }
    }

    /**
     * Same as setViewWidth but for height; the view must sit in a LinearLayout.
     */
    void setViewHeight(View view, int height) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
        params.height = height;
        view.setLayoutParams(params);
    }

    /**
     * Compares each tab's trimmed text to content with String.equals, so the match is exact and
     * case-sensitive. Matching tabs found during the scan are passed to removeTab.
     */
    public void removeTabByName(String content) {
        if (getCount() == 0 || TextUtils.isEmpty(content)) {
            return;
        }
        for (int i = 0; i < getCount(); i++) {
            TextView view = (TextView) tabContainer.getChildAt(i);
            String text = view.getText().toString().trim();
            if (content.equals(text)) {
                removeTab(view);
            }
        }
    }

    public boolean isTabBarVisible(){
        return getVisibility() == View.VISIBLE;
    }
    /**
     * Returns false for an empty bar; otherwise checks the cache, so tabName must be given in
     * trimmed form to match.
     */
    public boolean containsTab(String tabName){
        return getCount() ==0? false: this.tabNames.contains(tabName);
    }

    public int getCount() {
        return tabContainer.getChildCount();
    }

    /**
     * Returns screen x and y for a point 25 dp above a reference spot. With no tabs, the spot is
     * 50 px right of this view's left edge. Otherwise it is the right edge of the last tab if
     * there seems to be room, or the right end of this view minus half the last tab's width.
     */
    public int[] getDestinationPosition() {
        int[] position = new int[2];
        if (getCount() == 0) {
            getLocationOnScreen(position);
            position[0] = position[0] + 50;
            position[1] = position[1] - DensityUtils.dpToPx(getContext(), 25);
        } else if (tabContainer.getWidth() + tabContainer.getChildAt(getCount() - 1).getWidth() < getWidth()) {
            tabContainer.getChildAt(getCount() - 1).getLocationOnScreen(position);
            position[0] = position[0] + tabContainer.getChildAt(getCount() - 1).getWidth();
            position[1] = position[1] - DensityUtils.dpToPx(getContext(), 25);
        } else {
            getLocationOnScreen(position);
            position[0] = position[0] + getWidth() - tabContainer.getChildAt(getCount() - 1).getWidth() / 2;
            position[1] = position[1] - DensityUtils.dpToPx(getContext(), 25);
        }
        return position;
    }

    /**
     * Joins the untrimmed tab texts with commas and returns null when there are no tabs. For
     * example, tabs "a" and "b" build "a,b,", and the final deleteCharAt trims it to "a,b".
     */
    public String getTabsContent() {
        if (getCount() == 0) {
            return null;
        } else {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < getCount(); i++) {
                View childAt = tabContainer.getChildAt(i);
                TextView textView = (TextView) childAt;
                builder.append(textView.getText().toString()).append(",");
            }
            builder.deleteCharAt(builder.toString().length() - 1);
            return builder.toString();
        }
    }

    /**
     * Each listener is a single slot. Setting a new one replaces the old one, and null turns
     * notifications off.
     */
    public void setOnContentChangedListener(CountCallback contentChangedListener) {
        this.contentChangedListener = contentChangedListener;
    }

    public void setOnItemClickListener(OnTagClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }



}
