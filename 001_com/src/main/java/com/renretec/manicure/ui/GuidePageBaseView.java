/*
 * Base class for the guide pages. It builds both 500 ms slide-in animations at construction, and
 * asks subclasses to wire their views once inflation finishes. Subclasses fill imageViews in
 * initViews. runAnimation first has them start animations in showAnimation, then lets them queue
 * later steps on the page's own handler in postAnimation. show and setOnStartClickListener work
 * only on what the layout and subclass have set up.
 */
package com.renretec.manicure.ui;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.renretec.manicure.R;

/**
 * One page of the first-run guide. Its images come in from the right (forwardAnimation) when the
 * guide moves on and from the left (backwardAnimation) when it moves back; the page's start button
 * (guide_startbtn) tells the OnStartButtonClickListener.
 */
public abstract class GuidePageBaseView extends RelativeLayout {

    public interface OnStartButtonClickListener {
        void onStartButtonClick();
    }

    /**
     * Starts empty so show can loop over it before a subclass assigns images; null entries in the
     * array are skipped.
     */
    protected ImageView[] imageViews = new ImageView[0];
    protected Animation forwardAnimation;
    protected Animation backwardAnimation;
    /**
     * Created with no Looper argument, so it runs on the thread that built the view; this is the
     * handler postAnimation receives.
     */
    private final Handler handler = new Handler();

    public GuidePageBaseView(Context context) {
        super(context);
        initAnimations();
    }

    public GuidePageBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAnimations();
    }

    public GuidePageBaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAnimations();
    }

    private void initAnimations() {
        forwardAnimation = slideIn(1f);
        backwardAnimation = slideIn(-1f);
    }

    private static Animation slideIn(float fromX) {
        // fromX is in parent widths: 1f starts one full parent width to the right and -1f one to
        // the left, both ending at offset 0 with no vertical movement.
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, fromX,
                Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
        animation.setDuration(500);
        return animation;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // onFinishInflate runs only after XML inflation, once the children exist, so initViews can
        // find them by id.
        initViews(getContext());
    }

    public abstract void initViews(Context context);

    public abstract void showAnimation();

    public abstract void postAnimation(Handler handler);

    /**
     * Called as the page is selected: its images drop what is left of an earlier animation.
     */
    public void show() {
        for (ImageView image : imageViews) {
            if (image != null) {
                image.clearAnimation();
            }
        }
    }

    public void runAnimation() {
        showAnimation();
        postAnimation(handler);
    }

    public void setOnStartClickListener(final OnStartButtonClickListener listener) {
        // A layout without guide_startbtn gets no listener and the call does nothing.
        View startButton = findViewById(R.id.guide_startbtn);
        if (startButton != null) {
            startButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onStartButtonClick();
                }
            });
        }
    }
}
