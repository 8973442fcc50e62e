/*
 * Shows a blurred snapshot of a held activity as this layout's background, and uses a drawable
 * instead when there is nothing to capture. onFinishInflate finds the img_blur child and hides it.
 * setBlurBackground captures the activity stored in ActivityHolder, blurs it into blurBitmap,
 * shows it and may animate a slight shrink. releaseBlur recycles that bitmap and clears the
 * holder. The view has to be inflated from XML, because blurImageView is only assigned in
 * onFinishInflate.
 */
package com.renretec.manicure.ui.view;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.renretec.manicure.R;
import com.renretec.manicure.ui.MainActivity;
import com.renretec.manicure.ui.activity.TakePictureActivity;
import com.renretec.manicure.util.ActivityHolder;
import com.renretec.manicure.util.BitmapUtils;
import com.renretec.manicure.util.DensityUtils;
import com.renretec.manicure.util.DeviceUtils;

@SuppressLint("NewApi")
public class GaussionBlurView extends RelativeLayout {

    private ImageView blurImageView;
    /**
     * Owned by this view: created in setBlurBackground, recycled in releaseBlur, and null whenever
     * no blur is shown.
     */
    private Bitmap blurBitmap;

    public GaussionBlurView(Context context) {
        super(context);

    }

    public GaussionBlurView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public GaussionBlurView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void releaseBlur() {
        if (null != blurBitmap && !blurBitmap.isRecycled()) {
            blurBitmap.recycle();
        }
        blurBitmap = null;
        // Clearing the holder means a later setBlurBackground uses the bg_slide_menu drawable
        // until another activity is stored.
        ActivityHolder.setActivity(null);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        blurImageView = (ImageView) findViewById(R.id.img_blur);
        blurImageView.setVisibility(View.GONE);
    }

    public void setBlurBackground(Context context) {
        if (null == ActivityHolder.getActivity()) {
            setBackgroundResource(R.drawable.bg_slide_menu);
            return;
        }

        Bitmap capture = BitmapUtils.captureActivity(ActivityHolder.getActivity());
        if (capture == null) {
            setBackgroundResource(R.drawable.bg_slide_menu);
        } else {
            blurImageView.setVisibility(View.VISIBLE);
            // The blur helper is given the captured bitmap and a fixed 5. The result replaces
            // blurBitmap, which releaseBlur later recycles.
            blurBitmap = BitmapUtils.blurBitmap(context, capture, 5);
            blurImageView.setImageBitmap(blurBitmap);

            LayoutParams params = (LayoutParams) blurImageView.getLayoutParams();
            // A negative top margin of 25 dp, converted to pixels, pulls the blurred image upward
            // past this view's top edge.
            params.topMargin = -DensityUtils.dpToPx(context, 25f);
            blurImageView.setLayoutParams(params);

            blurImageView.setVisibility(View.VISIBLE);
            findViewById(R.id.img_blur_back).setVisibility(View.VISIBLE);

            // The shrink to 93% on both axes over 300 ms is skipped when the host context is
            // TakePictureActivity or MainActivity, or when the SDK level is below 14.
            if (!(context instanceof TakePictureActivity)
                    && !(context instanceof MainActivity) && DeviceUtils.getSdkVersion() >= 14) {
                ObjectAnimator scabeX = ObjectAnimator.ofFloat(blurImageView, "scaleX",
                        0.93f);
                ObjectAnimator scabeY = ObjectAnimator.ofFloat(blurImageView, "scaleY",
                        0.93f);
                scabeX.setDuration(300);
                scabeX.setInterpolator(new AccelerateInterpolator());
                scabeX.start();
                scabeY.setDuration(300);
                scabeY.setInterpolator(new AccelerateInterpolator());
                scabeY.start();

            }
        }
    }
}
