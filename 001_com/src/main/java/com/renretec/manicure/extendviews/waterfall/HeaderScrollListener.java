/*
 * Scroll listener that is also handed the list whenever a header pull or springback moves it.
 */
package com.renretec.manicure.extendviews.waterfall;

import android.view.View;

public interface HeaderScrollListener extends WaterfallScrollListener {

    public abstract void onStickViewAttached(View view);
}
