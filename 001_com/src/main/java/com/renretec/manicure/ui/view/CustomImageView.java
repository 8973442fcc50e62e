/*
 * An ImageView that hides a linked ProgressBar once image content is set on it.
 */
package com.renretec.manicure.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

public class CustomImageView extends ImageView {

	private ProgressBar progressBar;
	
	public CustomImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public CustomImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomImageView(Context context) {
		super(context);
	}

	public void setDefaultImage(int resId) {
		super.setImageDrawable(getContext().getResources().getDrawable(resId));
	}
	
	/**
	 * Any drawable set through this method, including one from an image loader, hides the attached
	 * bar. setDefaultImage calls the superclass directly, so a placeholder leaves the bar visible.
	 */
	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		if (progressBar != null) {
			progressBar.setVisibility(View.GONE);
		}
	}
	
	public void setProgressBar(ProgressBar progressBar) {
		this.progressBar = progressBar;
	}
}
