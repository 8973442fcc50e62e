/*
 * Shows eight fixed hot-search keywords, inflated from layout_search_hot, and forwards a tap on
 * any of them to one KeywordCallback as trimmed text. All three constructors run initView, which
 * looks up the eight TextViews by id and makes this view their shared click listener. The callback
 * can be set at any time, because onClick checks it for null on every tap.
 */
package com.renretec.manicure.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renretec.manicure.R;

@SuppressLint("NewApi")
public class SearchHotView extends LinearLayout implements View.OnClickListener{

    private TextView[] hotTextViews;

    private KeywordCallback clickListener;

    public SearchHotView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public SearchHotView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SearchHotView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.layout_search_hot, this,true);
        // The array size and ids are fixed at eight. Every id must exist in the layout, or the
        // listener loop below hits a null entry.
        hotTextViews = new TextView[8];
        hotTextViews[0] = (TextView) findViewById(R.id.search_hot_text_1);
        hotTextViews[1] = (TextView) findViewById(R.id.search_hot_text_2);
        hotTextViews[2] = (TextView) findViewById(R.id.search_hot_text_3);
        hotTextViews[3] = (TextView) findViewById(R.id.search_hot_text_4);
        hotTextViews[4] = (TextView) findViewById(R.id.search_hot_text_5);
        hotTextViews[5] = (TextView) findViewById(R.id.search_hot_text_6);
        hotTextViews[6] = (TextView) findViewById(R.id.search_hot_text_7);
        hotTextViews[7] = (TextView) findViewById(R.id.search_hot_text_8);
        for (int i = 0; i < hotTextViews.length; i++) {
            hotTextViews[i].setOnClickListener(this);
        }
    }

    /**
     * The cast to TextView holds because only the eight keyword TextViews are given this listener.
     */
    @Override
    public void onClick(View v) {
        if(clickListener != null){
            clickListener.onKeywordChosen(((TextView)v).getText().toString().trim());
        }
    }

    public void setSearchHotClickLister(KeywordCallback callback){
        this.clickListener = callback;
    }
}
