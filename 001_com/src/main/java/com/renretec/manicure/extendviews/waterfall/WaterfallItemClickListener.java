package com.renretec.manicure.extendviews.waterfall;

import android.view.View;

/**
 * Told of a tap on a row; position counts the header views, like a ListView's.
 */
public interface WaterfallItemClickListener {

    void onItemClick(WaterfallAdapterView<?> parent, View view, int position, long id);
}
