package com.cyvelix.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Text with emoji; emoji are Unicode characters drawn by the system font.
 */
public class EmojiconTextView extends TextView {

    public EmojiconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Emoji always come from the system font here, so either choice draws the same.
     */
    public void setUseSystemDefault(boolean useSystemDefault) {
    }
}
