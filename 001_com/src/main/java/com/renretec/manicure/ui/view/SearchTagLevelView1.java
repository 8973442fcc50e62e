/*
 * Shows one second-level tag: its facetName as a title, and its third-level tags laid out four per
 * row, each row being an inflated SearchTagLevelView2. The title, container and more view are
 * found in onFinishInflate, so this view only works when inflated from a layout that holds those
 * ids. bindTag2 and showMore both depend on them.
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
import com.renretec.manicure.entity.SearchTagEntity;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class SearchTagLevelView1 extends LinearLayout {

    private LinearLayout containerLayout;

    private TextView titleView;

    private View moreView;

    public SearchTagLevelView1(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SearchTagLevelView1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchTagLevelView1(Context context) {
        super(context);
    }

    public void showMore(){
        moreView.setVisibility(View.VISIBLE);
    }

    /**
     * A null tag or an empty third-level list returns early and keeps whatever rows were there
     * before. Otherwise the rows are cleared and rebuilt.
     */
    public void bindTag2(SearchTagEntity.SearchTag2 tag2, int mode) {
        if(tag2 == null || tag2.tag3List == null || tag2.tag3List.size() == 0){
            return;
        }
        containerLayout.removeAllViews();
        titleView.setText(tag2.facetName);
        final int size = tag2.tag3List.size();
        // Ceiling division by four. For example, 9 tags give 9/4 = 2 with remainder 1, so 3 rows
        // holding 4, 4 and 1 tags.
        int rowNum = size%4 == 0? size/4 :  size/4 + 1;
        for (int i = 0; i < rowNum; i++) {
            SearchTagLevelView2 tagLevelView2 = (SearchTagLevelView2) LayoutInflater.from(getContext()).inflate(R.layout.layout_search_tag_level2, null);
            List<SearchTagEntity.SearchTag3> tags = new ArrayList<SearchTagEntity.SearchTag3>();
            for(int j = 0;j < 4;j++){
                // Row i, column j maps to index i*4+j. Indices past the list end are skipped, so
                // only the last row can hold fewer than four tags.
                int offset = i*4+j;
                if(offset < tag2.tag3List.size()){
                    tags.add(tag2.tag3List.get(offset));
                }
            }
            tagLevelView2.bindTags(tags,mode);
            containerLayout.addView(tagLevelView2);
        }
    }

    public LinearLayout getContainerLayout() {
        return containerLayout;
    }

    /**
     * Runs once the children are inflated, before SearchTagLevelView calls bindTag2. If this view
     * is built in code instead, the three fields stay null.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        titleView = (TextView) findViewById(R.id.search_tag_text);
        containerLayout = (LinearLayout) findViewById(R.id.search_tag2_container);
        moreView = findViewById(R.id.search_tag_more);
    }

}
