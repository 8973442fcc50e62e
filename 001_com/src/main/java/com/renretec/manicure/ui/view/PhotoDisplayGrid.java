/*
 * Expands this GridView to show every row instead of scrolling, by measuring it with an
 * effectively unbounded height.
 */
package com.renretec.manicure.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

public class PhotoDisplayGrid extends GridView {
    public PhotoDisplayGrid(Context context) {
        super(context);
    }

    public PhotoDisplayGrid(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PhotoDisplayGrid(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec can carry, because its top two
        // bits hold the mode. AT_MOST with that size lets the grid report its full content height.
        int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
