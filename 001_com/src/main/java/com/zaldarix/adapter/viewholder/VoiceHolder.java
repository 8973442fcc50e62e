/*
 * Caches a voice message row's views (avatar, layout, progress bar and length label) plus a
 * MediaPlayer slot, for reuse when the row is recycled.
 */
package com.zaldarix.adapter.viewholder;

import android.media.MediaPlayer;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvelix.view.CircleImageView;

public class VoiceHolder {
    public CircleImageView headImg;
    public RelativeLayout relativeLayout;
    public ProgressBar progressBar;
    public MediaPlayer mediaPlayer;
    public TextView textViewLength;
}
