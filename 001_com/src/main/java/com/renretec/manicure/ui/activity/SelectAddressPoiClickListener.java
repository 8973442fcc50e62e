/*
 * Fills the address field from a tapped place search result, then hides the result list and
 * load-more view and clears the adapter.
 */
package com.renretec.manicure.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.amap.api.services.core.PoiItem;

class SelectAddressPoiClickListener implements OnItemClickListener {
    
    final SelectInHomeServiceAddress activity;
    SelectAddressPoiClickListener(SelectInHomeServiceAddress context){
        this.activity = context;
    
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // Positions outside the adapter's items are ignored, so taps on rows beyond the data do
        // nothing.
        if (position >= 0 && position < activity.adapter.items.size()) {
            PoiItem poiItem = activity.adapter.items.get(position);
            // Title and snippet are joined by one space only when both are non-empty: title "A"
            // with snippet "B" gives "A B", and an empty title gives just "B".
            String address = "";
            if (!TextUtils.isEmpty(poiItem.getTitle()))
                address += poiItem.getTitle();
            if (address.length() > 0 && !TextUtils.isEmpty(poiItem.getSnippet()))
                address += " ";
            if (!TextUtils.isEmpty(poiItem.getSnippet()))
                address += poiItem.getSnippet();
            activity.keywordEditText.setText(address);
            activity.resultLayout.setVisibility(View.GONE);
            activity.loadMoreView.setVisibility(View.GONE);
            activity.adapter.clear();
        }
    }
}
