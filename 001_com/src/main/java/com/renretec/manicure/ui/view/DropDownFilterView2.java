/*
 * Drop-down filter panel built as a list whose header is a FilterView of tags, whose rows come
 * from DropDownFilterAdapter and whose footer holds confirm and reset buttons. setData fills the
 * rows and computes the open height, and show and hide grow or shrink the list toward it, with
 * animation on API 11 and later. Chosen service types live as two flags on the adapter, and filter
 * choices go in the filterType list. reset clears both, resets the FilterView and tells the
 * listener the panel is hidden.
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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renretec.manicure.R;
import com.renretec.manicure.ui.activity.ShopFilterType;
import com.renretec.manicure.util.DensityUtils;
import com.renretec.manicure.util.DeviceUtils;
import com.renretec.manicure.util.ScreenUtils;

import java.util.ArrayList;

@SuppressLint("NewApi")
public class DropDownFilterView2 extends RelativeLayout implements View.OnClickListener {

    private ImageView arrowImage;

    private TextView titleView;

    private ListView listView;

    private DropDownFilterAdapter adapter;

    private int height;

    private FilterView filterView;

    private View footerView;

    public DropDownFilterView2(Context context) {
        super(context);
        initView(context);
    }

    public DropDownFilterView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public DropDownFilterView2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_home_dropdown_filter, this, true);

        // Never added to the layout; it only serves as the target of the ObjectAnimators in show
        // and hide, whose update listeners receive each animated value.
        titleView = new TextView(getContext());

        arrowImage = (ImageView) findViewById(R.id.home_header_dropdown_arrow);
        listView = (ListView) findViewById(R.id.home_header_dropdown_listview);

        filterView = new FilterView(context);
        filterView.hideHint();
        filterView.loadTags();
        listView.addHeaderView(filterView);
        // Measured up front so setData can add the header's measured height to the open height
        // before the panel is ever shown.
        ScreenUtils.measureView(filterView);

        footerView = LayoutInflater.from(context).inflate(R.layout.view_footer_addgoods, null);

        footerView.findViewById(R.id.btn_comfirm).setOnClickListener(new DropDownConfirmClickListener(this));
        footerView.findViewById(R.id.btn_reset).setOnClickListener(new DropDownResetClickListener(this));

        listView.addFooterView(footerView);

        adapter = new DropDownFilterAdapter(this, getContext());
        listView.setAdapter(adapter);

        Drawable drawable = getResources().getDrawable(R.drawable.home_drop_down_item_line);
        listView.setDivider(drawable);

        arrowImage.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        hide();
    }

    public void hide() {
        // Below API 11 property animators are unavailable, so the list collapses and the panel
        // goes GONE at once; otherwise an animator runs from height to 0 and the arrow fades out
        // over 250 ms.
        if (DeviceUtils.getSdkVersion() < 11) {
            setHeight(0);
            setVisibility(View.GONE);
        } else {
            ObjectAnimator animator = ObjectAnimator.ofFloat(titleView, "y", height, 0).setDuration(250);
            animator.setInterpolator(new AccelerateInterpolator());
            animator.addUpdateListener(new DropDownCollapseAnimator(this));
            animator.start();

            arrowImage.animate().alpha(0).setInterpolator(new AccelerateInterpolator())
                    .setDuration(250).start();
        }
    }

    public void setData(String[] titles, int[] ids) {
        adapter.setItems(titles, ids);
        // Height is 50 dp per row plus 70 dp plus the filter header's measured height; 3 rows at
        // density 2 give 300 + 140 px plus the header. The second plus is a unary plus and changes
        // nothing.
        height = DensityUtils.dpToPx(getContext(), 50) * titles.length + DensityUtils.dpToPx(getContext(), 70)
                + +filterView.getMeasuredHeight();
    }

    /**
     * Sets only the list's layout height, which decides how far the panel reaches.
     */
    void setHeight(int height) {
        LayoutParams layoutParams = (LayoutParams) listView.getLayoutParams();
        layoutParams.height = height;
        listView.setLayoutParams(layoutParams);
    }

    public boolean isShowing() {
        return getVisibility() == View.VISIBLE;
    }

    /**
     * Made visible before sizing so the growth can be seen; below API 11 it jumps straight to the
     * full height.
     */
    public void show() {
        setVisibility(View.VISIBLE);
        if (DeviceUtils.getSdkVersion() < 11) {
            setHeight(height);
        } else {
            ObjectAnimator animator = ObjectAnimator.ofFloat(titleView, "y", 0, height).setDuration(250);
            animator.setInterpolator(new AccelerateInterpolator());
            animator.addUpdateListener(new DropDownHeightAnimator(this));
            animator.start();

            arrowImage.animate().alpha(1).setInterpolator(new AccelerateInterpolator())
                    .setDuration(250).start();
        }
    }

    DropDownFilterListener listener;

    public void setOnCompleteListener(DropDownFilterListener listener) {
        this.listener = listener;
    }
    ArrayList<ShopFilterType> filterType = new ArrayList<ShopFilterType>();

    public void reset() {
        filterType.clear();
        if (adapter != null){
            adapter.storeAppointmentChecked = adapter.homeAppointmentChecked = false;
            adapter.notifyDataSetChanged();
        }
        filterView.resetFilter();
        if (listener != null){
            listener.onHidden();
        }
    }

    public ArrayList<ShopFilterType> getFilterType() {
        return filterType;
    }

    public FilterView getFilterView() {
        return filterView;
    }

    /**
     * Counts the checked service types, so the result is 0, 1 or 2.
     */
    public int getServiceTypeCount() {
        int count = 0;
        if (adapter.homeAppointmentChecked){
            count ++;
        }
        if (adapter.storeAppointmentChecked){
            count ++;
        }
        return count;
    }
}
