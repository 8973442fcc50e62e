/*
 * Caches the title and address TextViews of a POI search row so PoiSearchAdapter can rebind
 * recycled rows without lookups.
 */
package com.renretec.manicure.ui.adapter;

import android.widget.TextView;

class PoiViewHolder {

    TextView titleText;
    TextView snippetText;
}
