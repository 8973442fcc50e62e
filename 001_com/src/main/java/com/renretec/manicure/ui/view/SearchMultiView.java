/*
 * Switches between an editable EditText and a display-only TextView, both inflated from
 * layout_search_multi, so that exactly one is shown at a time. initView starts in display mode.
 * setEditEnable(true) swaps to the edit field, and callers reach either child through the getters
 * to read or set its text.
 */
package com.renretec.manicure.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renretec.manicure.R;

public class SearchMultiView extends RelativeLayout{

    private EditText editText;

    private TextView textView;


    public SearchMultiView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public SearchMultiView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SearchMultiView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_search_multi, this,true);
        editText = (EditText) findViewById(R.id.search_multi_edittext);
        textView = (TextView) findViewById(R.id.search_multi_text);
        // Lets this container itself take focus on touch.
        setFocusableInTouchMode(true);
        setEditEnable(false);
    }

    public EditText getEditText() {
        return editText;
    }

    public TextView getTextView() {
        return textView;
    }

    /**
     * GONE rather than INVISIBLE, so the hidden child takes no space in the RelativeLayout.
     */
    public void setEditEnable(boolean isEnable){
        editText.setVisibility(isEnable? View.VISIBLE: View.GONE);
        textView.setVisibility(!isEnable? View.VISIBLE: View.GONE);
    }



}
