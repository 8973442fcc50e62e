/*
 * Single-choice drop-down menu that reuses the filter panel's layout, with a price footer under
 * the rows. setData fills DropDownMenuAdapter and computes the open height, and show applies that
 * height at once. A row tap marks the row, reports its position to the PositionSelectedListener
 * and collapses the menu. hide collapses immediately below API 11 and animates on later versions.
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

@SuppressLint("NewApi")
public class DropDownMenuView extends RelativeLayout implements View.OnClickListener, AdapterView.OnItemClickListener {

    private ImageView arrowImage;

    private TextView titleView;

    private ListView listView;

    private DropDownMenuAdapter adapter;

    private int height;

    private View footerView;

    public DropDownMenuView(Context context) {
        super(context);
        initView(context);
    }

    public DropDownMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public DropDownMenuView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_home_dropdown_filter, this, true);

        // Not placed in the layout; it only gives hide's ObjectAnimator a target.
        titleView = new TextView(getContext());

        arrowImage = (ImageView) findViewById(R.id.home_header_dropdown_arrow);
        listView = (ListView) findViewById(R.id.home_header_dropdown_listview);

        footerView = LayoutInflater.from(context).inflate(R.layout.view_footer_add_price, null);

        // The footer is added before setAdapter, which ListView on older platform versions
        // requires for footer views.
        listView.addFooterView(footerView);

        adapter = new DropDownMenuAdapter(getContext());
        listView.setAdapter(adapter);

        Drawable drawable = getResources().getDrawable(R.drawable.home_drop_down_item_line);
        listView.setDivider(drawable);

        arrowImage.setOnClickListener(this);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View view) {
        hide();
    }

    public void hide() {
        if (DeviceUtils.getSdkVersion() < 11) {
            setHeight(0);
            setVisibility(View.GONE);
        } else {
            ObjectAnimator animator = ObjectAnimator.ofFloat(titleView, "y", height, 0).setDuration(250);
            animator.setInterpolator(new AccelerateInterpolator());
            animator.addUpdateListener(new DropDownMenuAnimator(this));
            animator.start();

            arrowImage.animate().alpha(0).setInterpolator(new AccelerateInterpolator())
                    .setDuration(250).start();
        }
    }

    public void setData(String[] titles) {
        adapter.setTitles(titles);
        // 50 dp per row plus 20 dp; 4 titles at density 3 give 600 + 60 = 660 px.
        height = DensityUtils.dpToPx(getContext(), 50) * titles.length + DensityUtils.dpToPx(getContext(), 20);
    }

    public boolean isShowing() {
        return getVisibility() == View.VISIBLE;
    }

    /**
     * Opening has no animation on any version; the arrow's alpha is reset to 1 because hide may
     * have faded it to 0.
     */
    public void show() {
        setVisibility(View.VISIBLE);
        setHeight(height);
        arrowImage.setAlpha(1f);
    }

    void setHeight(int height) {
        LayoutParams layoutParams = (LayoutParams) listView.getLayoutParams();
        layoutParams.height = height;
        listView.setLayoutParams(layoutParams);
    }

    private PositionSelectedListener listener;

    public void setOnItemClickLister(PositionSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        adapter.notifyPositionChanged(position);
        if (listener != null){
            listener.onPageSelected(position);
        }
        hide();
    }
}
