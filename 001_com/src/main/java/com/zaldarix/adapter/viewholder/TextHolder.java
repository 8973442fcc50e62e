/*
 * Caches a text message row's avatar, emoji-capable content view, failure layout and progress bar
 * for reuse when the row is recycled.
 */
package com.zaldarix.adapter.viewholder;

import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.cyvelix.view.CircleImageView;
import com.cyvelix.view.EmojiconTextView;

public class TextHolder {

    public CircleImageView headImg;
    public EmojiconTextView contentText;
    public RelativeLayout failLayout;
    public ProgressBar progressBar;
}
