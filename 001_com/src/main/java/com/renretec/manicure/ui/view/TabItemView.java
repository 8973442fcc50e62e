/*
 * A tab cell that inflates a title text view and an indicator view into itself. Selecting the tab
 * shows the indicator and deselecting it hides the indicator, and the title's compound drawables
 * tell whether the tab has an icon.
 */
package com.renretec.manicure.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.renretec.manicure.R;

public class TabItemView extends FrameLayout {
    private View indicatorView;
    public TextView titleView;

    public TabItemView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.merge_discover_item, this);
        this.titleView = (TextView) findViewById(R.id.title);
        this.indicatorView = findViewById(R.id.indicator_view);
    }

    /**
     * Returns true if any of the title's four compound drawables (left, top, right, bottom) is
     * set.
     */
    public boolean hasIcon() {
        for (Drawable drawable : this.titleView.getCompoundDrawables()) {
            if (drawable != null) {
                return true;
            }
        }
        return false;
    }

    public String getTitle() {
        this.titleView.getCompoundDrawables();
        return this.titleView.getText().toString();
    }

    /**
     * Changes the layout params width in place without requesting a layout, so the new width takes
     * effect on the next layout pass.
     */
    public void setIndicatorWidth(int width) {
        if (this.indicatorView != null) {
            this.indicatorView.getLayoutParams().width = width;
        }
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        this.indicatorView.setVisibility(selected ? View.VISIBLE : View.GONE);
    }

    public void setTitle(String title) {
        this.titleView.setText(title);
    }
}
