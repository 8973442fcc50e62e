/*
 * First guide page. initViews collects one image and registers a PageListener on the hosting
 * PreparePage. On each index change the listener chooses the base class's forward or backward
 * animation and restarts it on the image. postAnimation chooses the direction from the last
 * recorded indexes and staggers start times 600 ms apart through the given Handler. showAnimation
 * does nothing on this page. Both index fields start at 0, so a postAnimation call before any
 * slide runs forward.
 */
package com.renretec.manicure.ui.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.renretec.manicure.R;
import com.renretec.manicure.ui.GuidePageBaseView;
import com.renretec.manicure.ui.PreparePage;

public class GuidePageView0 extends GuidePageBaseView {
    Animation animation;
    /**
     * Last start and end page indexes seen by onSlideIndexChanged; postAnimation reads them.
     */
    int startIndex, endIndex;
    private Context context;

    public GuidePageView0(Context context) {
        super(context);
        this.context = context;
    }

    public GuidePageView0(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public GuidePageView0(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    @Override
    public void showAnimation() {

    }

    @Override
    public void initViews(Context context) {
        imageViews = new ImageView[1];
        imageViews[0] = (ImageView) findViewById(R.id.guide_imageview_0);
        // The constructor's context is cast to PreparePage just after this, so inflating this view
        // in any other context throws a ClassCastException.
        animation = forwardAnimation;
        ((PreparePage) this.context).addPageListener(new PreparePage.PageListener() {

            @Override
            public void onSlideStart(float slideOffset, int startIndex,
                    int endIndex) {
            }

            @Override
            public void onSlideIndexChanged(float slideOffset,
                    int startIndex, int endIndex) {
                GuidePageView0.this.endIndex = endIndex;
                GuidePageView0.this.startIndex = startIndex;
                // Only the pair start -1, end 0 chooses the backward animation. Every other pair,
                // for example 0 to 1, plays forward.
                if (endIndex == 0 && startIndex == -1) {
                    animation = backwardAnimation;
                } else {
                    animation = forwardAnimation;
                }

                // Four separate passes clear, attach, start and startNow. Each pass runs once per
                // image, so with the single image here each call happens once.
                for (int i = 0; i < imageViews.length; i++) {
                    imageViews[i].clearAnimation();
                }

                for (int i = 0; i < imageViews.length; i++) {
                    imageViews[i].setAnimation(animation);
                }

                for (int i = 0; i < imageViews.length; i++) {
                    animation.start();
                }

                for (int i = 0; i < imageViews.length; i++) {
                    animation.startNow();
                }

            }

            @Override
            public void onSlideEnd(float slideOffset, int startIndex,
                    int endIndex) {

            }

            @Override
            public void onSlideChange(float slideOffset, int startIndex,
                    int endIndex) {
            }

            @Override
            public void onSlideReset(float slideOffset, int startIndex,
                    int endIndex) {
            }
        });

    }

    @Override
    public void postAnimation(Handler handler) {
        // Equal indexes count as forward, and start 1, end 0 plays backward. Image i is delayed by
        // i × 600 ms, so image 0 starts at 0 ms. Each runnable reads the animation field when it
        // runs, not when it was posted.
        if (startIndex <= endIndex) {
            animation = forwardAnimation;
        } else {
            animation = backwardAnimation;
        }

        for (int i = 0; i < imageViews.length; i++) {
            final int index = i;
            handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    imageViews[index].clearAnimation();
                    imageViews[index].setAnimation(animation);
                    animation.startNow();
                }
            }, i * 600);
        }
    }
}
