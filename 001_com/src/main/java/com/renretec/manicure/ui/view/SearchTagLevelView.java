/*
 * Builds one inflated SearchTagLevelView1 group for each second-level tag of a SearchTag. Each
 * group is bound with the given mode and appended to this LinearLayout, and the last group's more
 * view is shown.
 */
package com.renretec.manicure.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.renretec.manicure.R;
import com.renretec.manicure.entity.SearchTagEntity;

@SuppressLint("NewApi")
public class SearchTagLevelView extends LinearLayout {

    public SearchTagLevelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SearchTagLevelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchTagLevelView(Context context) {
        super(context);
    }

    /**
     * A null tag or an empty list adds nothing. Existing children are kept, so a second call
     * appends more groups after the first.
     */
    public void addTag2Views(SearchTagEntity.SearchTag tag, int mode){
        if(tag == null || tag.tag2List == null || tag.tag2List.size() <=0){
            return;
        }
        for (int i = 0; i < tag.tag2List.size(); i++) {
            // Inflated with no parent, so addView supplies default LinearLayout params. The layout
            // root must be a SearchTagLevelView1 for the cast to hold.
            SearchTagLevelView1 view = (SearchTagLevelView1) LayoutInflater.from(getContext()).inflate(R.layout.layout_search_tag_level1, null);
            view.bindTag2(tag.tag2List.get(i),mode);
            if(i==tag.tag2List.size()-1){
                view.showMore();
            }
            addView(view);
        }
    }

}
