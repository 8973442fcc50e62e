/*
 * Holds a file message row's view references so a recycled row skips repeated view lookups.
 */
package com.zaldarix.adapter.viewholder;

import android.widget.ImageView;
import android.widget.TextView;

import com.cyvelix.view.CircleImageView;

public class FileHolder {
    public CircleImageView imageView;
    public TextView tvFileName;
    public ImageView fileTypeImage;
    public TextView tvFileLength;
}
