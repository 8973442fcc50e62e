package com.renretec.manicure.extendviews.waterfall;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renretec.manicure.R;

@SuppressLint("NewApi")
public class WaterfallHeaderView extends LinearLayout {

    private LinearLayout contentLayout;
    private ImageView arrowImage;
    private View progressView;
    private TextView hintText;
    /**
     * Current state, 0, 1 or 2; starting at 0 means a first call with 0 changes nothing.
     */
    private int state;
    private final int flipAngle = 180;
    private Animation rotateUp;
    private Animation rotateDown;

    public WaterfallHeaderView(Context context) {
        super(context);
        state = 0;
        initViews(context);
    }

    private void initViews(Context context) {
        // A zero initial height keeps the header hidden until a pull enlarges it.
        LayoutParams params = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, 0);
        contentLayout = (LinearLayout) LayoutInflater.from(context).inflate(
                R.layout.waterfall_header_layout, null);
        addView(contentLayout, params);
        setGravity(Gravity.BOTTOM);
        arrowImage = (ImageView) findViewById(R.id.arrowImage);
        hintText = (TextView) findViewById(R.id.hintText);
        progressView = findViewById(R.id.progressView);
        rotateUp = new RotateAnimation(0.0F, -180F, 1, 0.5F, 1, 0.5F);
        rotateUp.setDuration(180L);
        rotateUp.setFillAfter(true);
        rotateDown = new RotateAnimation(-180F, 0.0F, 1, 0.5F, 1, 0.5F);
        rotateDown.setDuration(180L);
        rotateDown.setFillAfter(true);
    }

    /**
     * Reads the height from the last layout pass, so a value just given to setVisiableHeight is
     * seen only after the next layout.
     */
    public int getVisiableHeight() {
        return contentLayout.getHeight();
    }

    public void setState(int mstate) {
        // Repeating the current state returns early, which keeps the arrow from restarting its
        // rotation on every drag move that calls this.
        if (mstate == state)
            return;
        if (mstate == 2) {
            arrowImage.clearAnimation();
            arrowImage.setVisibility(View.INVISIBLE);
            progressView.setVisibility(View.VISIBLE);
        } else {
            arrowImage.setVisibility(View.VISIBLE);
            progressView.setVisibility(View.INVISIBLE);
        }

        switch (mstate) {
        case 0:
            // Leaving the ready state plays the reverse rotation; leaving the loading state just
            // drops the arrow's animation, since the arrow was hidden there.
            if (state == 1) {
                arrowImage.startAnimation(rotateDown);
            }
            if (state == 2) {
                arrowImage.clearAnimation();
            }
            hintText.setText(R.string.waterfall_header_hint_normal);
            break;
        case 1:
            if (state != 1) {
                arrowImage.clearAnimation();
                arrowImage.startAnimation(rotateUp);
                hintText.setText(R.string.waterfall_header_hint_ready);
            }
            break;
        case 2:
            hintText.setText(R.string.waterfall_header_hint_loading);
            break;
        }
        state = mstate;
    }

    public void setVisiableHeight(int height) {
        // Negative heights are clamped, e.g. an upward drag taking 20 px by -30 px sets 0.
        if (height < 0) {
            height = 0;
        }
        LayoutParams layoutparams = (LayoutParams) contentLayout
                .getLayoutParams();
        layoutparams.height = height;
        contentLayout.setLayoutParams(layoutparams);
    }
}
