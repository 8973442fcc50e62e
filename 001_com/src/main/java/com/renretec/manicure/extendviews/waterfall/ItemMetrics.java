/*
 * Stores one list position's measured height and top, so the list can estimate its scroll offset.
 */
package com.renretec.manicure.extendviews.waterfall;

class ItemMetrics {

    int height;
    int top;
    final WaterfallListView listView;

    ItemMetrics(WaterfallListView list) {
        listView = list;
        height = 0;
        top = 0;
    }
}
