package com.cyvelix.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Chat input; emoji are entered as Unicode characters and drawn by the system font.
 */
public class EmojiconEditText extends EditText {

    public EmojiconEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
