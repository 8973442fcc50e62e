/*
 * Base RelativeLayout that sizes images from the screen width. Every constructor calls initSizes,
 * which computes three widths and gets the shared ImageLoader. loadImage then loads a URL
 * asynchronously into an ImageView with LayoutImageCallback, which applies the result only while
 * the view's tag still matches.
 */
package com.renretec.manicure.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.renretec.manicure.net.ImageLoader;
import com.renretec.manicure.util.DensityUtils;

public abstract class ScalableImageLayout extends RelativeLayout{
	protected ImageView[] imageViews;
	protected ImageLoader imageLoader;
	protected int imageWidth;
	protected int itemWidth;
	protected int smallWidth;

	public ScalableImageLayout(Context context) {
		super(context);
	    initSizes(context);
	}

	public ScalableImageLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	    initSizes(context);
	}

	public ScalableImageLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	    initSizes(context);
	}
	
	protected void initSizes(Context context) {
	    DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
        // For example, on a 1080 px screen where 6 dp is 18 px and 12 dp is 36 px: imageWidth =
        // 1062, itemWidth = 1044 / 2 = 522, and smallWidth = 1044 / 3 = 348; integer division
        // drops any remainder.
        imageWidth = displayMetrics.widthPixels - DensityUtils.dpToPx(context, 6.0F);
        itemWidth = (displayMetrics.widthPixels - DensityUtils.dpToPx(context, 12.0F)) / 2;
        smallWidth = (displayMetrics.widthPixels - DensityUtils.dpToPx(context, 12.0F)) / 3;
        imageLoader = ImageLoader.getInstance(getContext());
	}
	
	public void loadImage(ImageView imageView, String url, int targetWidth, int targetHeight, int defaultDrawableId) {
        // Defaults to 600x600 unless both sizes are positive; no placeholder is set, so the view
        // keeps its old image until the new one arrives.
        int width = targetWidth > 0 && targetHeight > 0 ? targetWidth : 600;
        int height = targetWidth > 0 && targetHeight > 0 ? targetHeight : 600;
        if(TextUtils.isEmpty(url)) return;
        String requestUrl = imageLoader.buildUrl(url, width, height);
        // The built URL is the tag, since LayoutImageCallback compares it with the URL the loader
        // reports.
        imageView.setTag(requestUrl);
        imageLoader.displayAsync(imageView, requestUrl, width, height, new LayoutImageCallback(imageView), 0);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
	}
	
	
	
}
