/*
 * Caches an image message row's views, including the progress bar and mask image, so recycled rows
 * skip repeated lookups.
 */
package com.zaldarix.adapter.viewholder;

import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.cyvelix.view.CircleImageView;
import com.cyvelix.view.MaskImage;

public class ImageHolder {
    public CircleImageView imageView;
    public RelativeLayout relativeLayout;
    public ProgressBar progressBar;
    public MaskImage maskImage;
}
