/*
 * Full-area overlay holding one ImageView, created in code, whose clicks go to a
 * GuidePageViewClickListener bound to this view. Because onTouchEvent returns true for every
 * event, touches that no child handles stop at this overlay instead of reaching views underneath.
 * hide takes both the overlay and its image out of layout.
 */
package com.renretec.manicure.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class GuidePageView extends RelativeLayout {

    private ImageView guideImage;

    public GuidePageView(Context context) {
        super(context);
        initView(context);
    }

    public GuidePageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public GuidePageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        guideImage = new ImageView(context);
        guideImage.setOnClickListener(new GuidePageViewClickListener(this));
        addView(guideImage);
    }

    public void hide() {
        setVisibility(View.GONE);
        guideImage.setVisibility(View.GONE);
    }

    /**
     * Package-visible and null until setOnGuideClickListener is called. Nothing in this class
     * invokes it.
     */
    GuidePageClickListener onGuideClickListener;

    public void setOnGuideClickListener(GuidePageClickListener l) {
        this.onGuideClickListener = l;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true consumes every touch, including ones outside the image.
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    public ImageView getGuideImage() {
        return guideImage;
    }
}
