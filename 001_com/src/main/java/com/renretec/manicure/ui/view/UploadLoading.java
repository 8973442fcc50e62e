/*
 * Upload status overlay inflated from upload_loading_layout. It holds a card image, a progress
 * circle and pointer image shown while loading, and an action image that acts as a retry button.
 * The show and hide methods toggle the loading parts and the retry part independently, and getters
 * expose the card image and loading views.
 */
package com.renretec.manicure.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.renretec.manicure.R;
import com.renretec.manicure.util.AppUtils;

public class UploadLoading extends RelativeLayout {
	ImageView icCardImage;
	
	private ProgressBar loadingCirclePd;
	
	private ImageView loadingPointerImage;
	
	private ImageView actionImage;
	
	public UploadLoading(Context context) {
		super(context);
		init(context);
	}
	
	public UploadLoading(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	public UploadLoading(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}
	
	private void init(Context context) {
		// attachToRoot true places the layout's views inside this RelativeLayout, so the
		// findViewById calls below find them.
		LayoutInflater.from(context).inflate(R.layout.upload_loading_layout, this, true);
		icCardImage = (ImageView)findViewById(R.id.ic_card_img);
		loadingCirclePd = (ProgressBar)findViewById(R.id.loading_circle_pb);
		loadingPointerImage = (ImageView)findViewById(R.id.loading_pointer_img);
		actionImage = (ImageView)findViewById(R.id.action_img);
		AppUtils.onLayoutReady(icCardImage, new UploadLoadingLayoutListener(this));
	}
	
	public void showLoading() {
		loadingCirclePd.setVisibility(VISIBLE);
		loadingPointerImage.setVisibility(VISIBLE);
	}
	
	public void showRetry(OnCloseListener retryListener) {
		actionImage.setVisibility(VISIBLE);
		// Each call installs a fresh click listener wrapping retryListener, which replaces the one
		// from any earlier call.
		actionImage.setOnClickListener(new UploadRetryClickListener(retryListener));
	}
	
	public void hideLoading() {
		// GONE rather than INVISIBLE, so the hidden views take no space in the layout.
		loadingCirclePd.setVisibility(GONE);
		loadingPointerImage.setVisibility(GONE);
	}

	public void hideRetry() {
		actionImage.setVisibility(GONE);
	}
	
	public ImageView getIcCardImage() {
		return icCardImage;
	}

	public ProgressBar getLoadingCirclePd() {
		return loadingCirclePd;
	}

	public ImageView getLoadingPointerImage() {
		return loadingPointerImage;
	}
	
}
