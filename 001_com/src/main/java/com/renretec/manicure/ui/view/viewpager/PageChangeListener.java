package com.renretec.manicure.ui.view.viewpager;

import android.support.v4.view.ViewPager;

/**
 * Page events of a LazyViewPager; the same three calls as ViewPager's listener.
 */
public interface PageChangeListener extends ViewPager.OnPageChangeListener {
}
