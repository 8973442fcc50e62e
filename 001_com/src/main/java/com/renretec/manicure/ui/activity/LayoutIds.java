/*
 * Returns two string resource ids from R.string: img_filter and img_rorate.
 */
package com.renretec.manicure.ui.activity;

import com.renretec.manicure.R;

class LayoutIds {
    public static int getFirstLayoutId() {
        return R.string.img_filter;
    }

    public static int getSecondLayoutId() {
        return R.string.img_rorate;
    }
}
