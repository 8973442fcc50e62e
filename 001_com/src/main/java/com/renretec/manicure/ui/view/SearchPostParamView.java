/*
 * Drops a list of parameter choices down and back up by animating the ListView's height between 0
 * and contentHeight. setData creates the adapter once, loads the item strings and computes
 * contentHeight. show and hide then animate a hidden helper TextView's y value, whose update
 * listener is handed this view. On API 11 and up they also fade the arrow, switch the optional
 * title's color and arrow drawable, and change the optional tab layout's selection. Picking an
 * item records the position in the adapter, tells the ParamSelectListener and collapses the list.
 * Tapping the arrow collapses it and tells the ClickAction. setData must run before selectDefault
 * or any item click, since both use the adapter.
 */
package com.renretec.manicure.ui.view;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renretec.manicure.R;
import com.renretec.manicure.util.DensityUtils;
import com.renretec.manicure.util.DeviceUtils;
import com.renretec.manicure.util.ScreenUtils;

@SuppressLint("NewApi")
public class SearchPostParamView extends RelativeLayout implements View.OnClickListener,
    AdapterView.OnItemClickListener {

    /**
     * 当前列表的内容高度
     */
    private int contentHeight;

    private ListView listView;

    private TextView titleView;

    private SearchParamAdapter adapter;

    private TabLayoutView tabLayout;

    private ImageView arrowImage;

    // 仅作为属性动画的目标，用于驱动列表高度的变化
    private TextView animatedView;

    private View footerView;

    /**
     * 点击后背景弹出框消失
     */
    private ClickAction bgClickListener;

    /**
     * 点击后更新具体内容
     */
    private ParamSelectListener itemClickListener;

    public SearchPostParamView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public SearchPostParamView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SearchPostParamView(Context context) {
        super(context);
        initView(context);
    }

    /**
     * The footer is measured right after inflation, so its measured height is ready for
     * contentHeight before any layout pass. It is added here, before setData sets the adapter,
     * which older Android versions require for list footers.
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_search_post_param, this, true);
        animatedView = new TextView(getContext());
        arrowImage = (ImageView) findViewById(R.id.search_list_param_arrow);
        listView = (ListView) findViewById(R.id.search_list_param);
        footerView = LayoutInflater.from(context).inflate(R.layout.layout_post_service, null);
        ScreenUtils.measureView(footerView);
        listView.addFooterView(footerView);
        arrowImage.setOnClickListener(this);
        listView.setOnItemClickListener(this);
    }

    /**
     * After the footer is removed, updateHeight(height, false) gives a height without it, while
     * setData always adds the footer's measured height.
     */
    public void removeFooter() {
        listView.removeFooterView(footerView);
    }

    /**
     * Sets the expanded height, used the next time show runs. For example, height 300 with an 80
     * px footer gives 380 when needFooter is true, and 300 when it is false.
     */
    public void updateHeight(int height, boolean needFooter) {
        int footerHeight = 0;
        if (needFooter) {
            footerHeight = footerView.getMeasuredHeight();
        }
        this.contentHeight = height + footerHeight;
    }

    /**
     * Bounds are set to the drawable's minimum size because setCompoundDrawables uses the bounds
     * as given. If loading throws, the exception is swallowed and img stays null, which clears the
     * right drawable.
     */
    public void setRightDrawable(TextView view, int drawableId) {
        if (view != null) {
            Drawable img = null;
            try {
                img = getResources().getDrawable(drawableId);
                img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
            } catch (Exception e) {

            }
            view.setCompoundDrawables(null, null, img, null);
        }
    }

    /**
     * Marks row 0 in the adapter, so setData must have created the adapter first.
     */
    public void selectDefault() {
        adapter.setSelectedPosition(0);
    }

    public boolean isShowing() {
        return getVisibility() == View.VISIBLE;
    }

    /**
     * Visibility is set first, so the list is on screen while it grows. Below API 11, the height
     * jumps straight to contentHeight, and the arrow, title and tab updates are skipped.
     */
    public void show() {
        setVisibility(View.VISIBLE);
        if (DeviceUtils.getSdkVersion() < 11) {
            setHeight(contentHeight);
        } else {
            ObjectAnimator animator =
                ObjectAnimator.ofFloat(animatedView, "y", 0, contentHeight).setDuration(250);
            animator.setInterpolator(new AccelerateInterpolator());
            animator.addUpdateListener(new PostParamHeightUpdater(this));
            animator.start();
            arrowImage.animate().alpha(1F).setInterpolator(new AccelerateInterpolator())
                .setDuration(250).start();
            if(titleView != null){
                titleView.setTextColor(getContext().getResources().getColor(R.color.tag_text_pressed));
                setRightDrawable(titleView, R.drawable.spinner_arrow_up);
            }
            if (tabLayout != null) {
                // -1 is passed while the list is open; hide passes the tab layout's current
                // position back.
                tabLayout.setSelectedTab(-1);
            }
        }
    }

    /**
     * On API 11 and up, this method does not change visibility. The y value runs from
     * contentHeight to 0, and its update listener is handed this view. Below API 11, the height is
     * set to 0 and the view is set to GONE at once.
     */
    public void hide() {
        if (DeviceUtils.getSdkVersion() < 11) {
            setHeight(0);
            setVisibility(View.GONE);
        } else {
            ObjectAnimator animator =
                ObjectAnimator.ofFloat(animatedView, "y", contentHeight, 0).setDuration(250);
            animator.setInterpolator(new AccelerateInterpolator());
            animator.addUpdateListener(new PostParamCollapseUpdater(this));
            animator.start();
            arrowImage.animate().alpha(0F).setInterpolator(new AccelerateInterpolator())
                .setDuration(250).start();
            if(titleView != null){
                titleView.setTextColor(getContext().getResources().getColor(R.color.search_post_param_text));
                setRightDrawable(titleView, R.drawable.spinner_arrow_down);
            }
            if (tabLayout != null) {
                tabLayout.setSelectedTab(tabLayout.getCurPosition());
            }
        }
    }

    public ListView getListView() {
        return listView;
    }

    /**
     * Only the arrow image registers this listener, so tapping it collapses the list and then
     * notifies the background listener.
     */
    @Override
    public void onClick(View v) {
        hide();
        if (bgClickListener != null) {
            bgClickListener.onClick();
        }
    }

    /**
     * The selection is stored in the adapter before the listener runs, so the listener sees the
     * adapter already updated. The list then collapses.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        adapter.setSelectedPosition(pos);
        if (itemClickListener != null) {
            itemClickListener.onParamSelected(pos);
        }
        hide();
    }

    /**
     * The adapter is created once and reused on later calls. Null items leave both the items and
     * the height unchanged. The height is capped at 7 rows: for example, 10 items at 50 dp on a 2x
     * screen gives 100 × 7 = 700 px plus the footer, and the rest of the list scrolls.
     */
    public void setData(String[] items) {
        if (adapter == null) {
            adapter = new SearchParamAdapter(getContext());
            listView.setAdapter(adapter);
        }
        if (items != null) {
            adapter.setItems(items);
            int itemHeight = DensityUtils.dpToPx(getContext(), 50);
            contentHeight =
                itemHeight * Math.min(items.length, 7) + footerView.getMeasuredHeight();
        }

    }

    /**
     * The cast needs the ListView to be a direct child of a RelativeLayout in the inflated layout.
     */
    void setHeight(int height) {
        LayoutParams params = (LayoutParams) listView.getLayoutParams();
        params.height = height;
        listView.setLayoutParams(params);
    }

    public void setOnBgClickListener(ClickAction action) {
        this.bgClickListener = action;
    }

    public void setOnItemClickLister(ParamSelectListener action) {
        this.itemClickListener = action;
    }

    /**
     * Optional; it is used only by show and hide on API 11 and up, which null-check it.
     */
    public void setTabLayoutView(TabLayoutView tabLayout) {
        this.tabLayout = tabLayout;
    }

    public void setTextView(TextView textView) {
        this.titleView = textView;
    }
}
