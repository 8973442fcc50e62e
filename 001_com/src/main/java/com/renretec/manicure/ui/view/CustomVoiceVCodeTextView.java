/*
 * Vertical block with a "call me" text and a voice code hint, inflated from a layout. Callers can
 * reveal the hint and attach a click handler to the call text.
 */
package com.renretec.manicure.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.renretec.manicure.R;

public class CustomVoiceVCodeTextView extends LinearLayout {

    private View callTextView;
    private View voiceCodeHint;
    
    public CustomVoiceVCodeTextView(Context context) {
        super(context);
        
        initView(context);
    }
    
    public CustomVoiceVCodeTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        
        initView(context);
    }
    
    private void initView(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        
        inflate(context, R.layout.ui_custom_voicevcode_textview, this);
        
        callTextView = findViewById(R.id.call_me_textview);
        voiceCodeHint = findViewById(R.id.voice_code_hint);
    }
    
    public void showVoiceCodeHint() {
        // Both methods do nothing if the inflated layout lacks the view, because findViewById then
        // returns null.
        if (null != voiceCodeHint) {
            voiceCodeHint.setVisibility(View.VISIBLE);
        }
    }
    
    public void setOnCallTextOnClickListener(OnClickListener onClickListener) {
        if (null != callTextView) {
            callTextView.setOnClickListener(onClickListener);
        }
    }
}
