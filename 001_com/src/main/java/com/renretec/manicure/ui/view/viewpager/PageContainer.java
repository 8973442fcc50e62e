package com.renretec.manicure.ui.view.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Frame around one page of an effect pager; the page is its first child.
 */
public class PageContainer extends FrameLayout {

    public PageContainer(Context context) {
        super(context);
    }

    public PageContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
