/*
 * Second guide page. initViews collects one image and registers a PageListener on the hosting
 * PreparePage, whose context must be that page. On each index change the listener replays the base
 * class's forward or backward animation on the image. Only moving from page 1 to page 0 chooses
 * backward. showAnimation replays the animation currently chosen, through a zero-delay post to the
 * main handler. postAnimation does nothing here.
 */
package com.renretec.manicure.ui.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.renretec.manicure.R;
import com.renretec.manicure.util.AppUtils;
import com.renretec.manicure.ui.GuidePageBaseView;
import com.renretec.manicure.ui.PreparePage;

public class GuidePageView1 extends GuidePageBaseView {

    /**
     * The animation currently chosen. It starts as forward, is set by the slide listener and is
     * read by showAnimation.
     */
    Animation animation;
    int startIndex, endIndex;
    private Context context;

    public GuidePageView1(Context context) {
        super(context);
        this.context = context;
    }

    public GuidePageView1(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public GuidePageView1(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    @Override
    public void showAnimation() {
        // A zero delay still queues the work on the main handler, so it runs after the current
        // message has finished instead of inline.
        AppUtils.getMainHandler().postDelayed(new Runnable() {

            @Override
            public void run() {
                for (int i = 0; i < imageViews.length; i++) {
                    imageViews[i].clearAnimation();
                    imageViews[i].setAnimation(animation);
                    animation.start();
                }

                for (int i = 0; i < imageViews.length; i++) {
                    animation.startNow();
                }
            }
        }, 0);
    }

    @Override
    public void initViews(Context context) {
        imageViews = new ImageView[1];
        imageViews[0] = (ImageView) findViewById(R.id.guide_imageview_1);
        // The constructor's context is cast to PreparePage right after this, so this view only
        // works inside that page.
        animation = forwardAnimation;
        
        ((PreparePage)this.context).addPageListener(new PreparePage.PageListener() {
            
            @Override
            public void onSlideStart(float slideOffset, int startIndex, int endIndex) {
                
            }
            
            @Override
            public void onSlideReset(float slideOffset, int startIndex, int endIndex) {
                
            }
            
            @Override
            public void onSlideIndexChanged(float slideOffset, int startIndex, int endIndex) {
                GuidePageView1.this.startIndex = startIndex;
                GuidePageView1.this.endIndex = endIndex;
                // Example: start 0, end 1 plays forward; start 1, end 0 plays backward; any other
                // pair, for example 2 to 3, falls through to forward.
                if (endIndex == 1 && startIndex == 0) {
                    GuidePageView1.this.animation = forwardAnimation;
                } else if (endIndex == 0 && startIndex == 1) {
                    GuidePageView1.this.animation = backwardAnimation;
                } else {
                    GuidePageView1.this.animation = forwardAnimation;
                }

                // Each image is cleared, given the chosen animation and started. The second pass
                // then calls startNow, which sets the start time to the current moment.
                for (int i = 0; i < imageViews.length; i++) {
                    imageViews[i].clearAnimation();
                    imageViews[i].setAnimation(animation);
                    animation.start();
                }

                for (int i = 0; i < imageViews.length; i++) {
                    animation.startNow();
                }
            }
            
            @Override
            public void onSlideEnd(float slideOffset, int startIndex, int endIndex) {
                
            }
            
            @Override
            public void onSlideChange(float slideOffset, int startIndex, int endIndex) {
                
            }
        });

    }

    /**
     * Staggered starts are not used on this page; the body is empty.
     */
    @Override
    public void postAnimation(Handler handler) {

    }

}
