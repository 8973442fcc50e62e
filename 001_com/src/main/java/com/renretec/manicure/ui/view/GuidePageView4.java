/*
 * Final guide page. initViews finds one image that fades in and two views that slide in, and
 * tapping the second of those closes the hosting PreparePage. showAnimation fades the first image
 * in and starts the translate animation from R.anim.guide_4_translate_anim_left on both other
 * views, making them visible. animating is true from the start of showAnimation until the second
 * view's animation ends. initViews must run before showAnimation, since it fills firstImage and
 * imageViews.
 */
package com.renretec.manicure.ui.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.renretec.manicure.R;
import com.renretec.manicure.ui.GuidePageBaseView;
import com.renretec.manicure.ui.PreparePage;

public class GuidePageView4 extends GuidePageBaseView {
    static final String tag = GuidePageView4.class.getSimpleName();

    private Context context;
    View bgView;
    /**
     * Set true when showAnimation starts, and false when the second view's slide ends.
     */
    boolean animating;

    private ImageView firstImage;

    public GuidePageView4(Context context) {
        super(context);
        this.context = context;
    }

    public GuidePageView4(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public GuidePageView4(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    @Override
    public void showAnimation() {
        AlphaAnimation aphaAnimation = new AlphaAnimation(0, 1);
        aphaAnimation.setDuration(500);
        // fillAfter keeps the final alpha of 1 after the 500 ms fade, so the image does not snap
        // back to its pre-animation look.
        aphaAnimation.setFillAfter(true);
        firstImage.startAnimation(aphaAnimation);
        animating = true;

        Animation leftLayoutTranslateAnim = AnimationUtils.loadAnimation(getContext(),
                R.anim.guide_4_translate_anim_left);
        Animation rightLayourTransanslateAnim = AnimationUtils.loadAnimation(getContext(),
                R.anim.guide_4_translate_anim_left);

        // Only this second animation has a listener, so its end alone clears animating.
        rightLayourTransanslateAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                animating = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        imageViews[0].startAnimation(leftLayoutTranslateAnim);
        // Visibility is set after the animation starts, so views hidden in the layout appear as
        // their slide begins.
        imageViews[0].setVisibility(View.VISIBLE);
        imageViews[1].startAnimation(rightLayourTransanslateAnim);
        imageViews[1].setVisibility(View.VISIBLE);
    }

    @Override
    public void initViews(Context context) {
        firstImage = (ImageView) findViewById(R.id.guide_imageview_shopwave);

        imageViews = new ImageView[2];
        imageViews[0] = (ImageView) findViewById(R.id.guide_textview_live_homoeothely);
        imageViews[1] = (ImageView) findViewById(R.id.guide_startbtn);
        // Tapping the start view casts the context to PreparePage and finishes it, which closes
        // the guide.
        imageViews[1].setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((PreparePage) GuidePageView4.this.context).finish();
            }
        });
    }

    @Override
    public void postAnimation(Handler handler) {

    }

    public void setBg(View bgView) {
        this.bgView = bgView;
    }
}
