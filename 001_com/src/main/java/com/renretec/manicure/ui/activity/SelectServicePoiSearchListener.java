/*
 * Shows the results of a keyword place search on the service address screen. A success with places
 * shows the result list, hides the search layout, result panel, confirm view and hint, and loads
 * the places without highlighting the first. Any failure shows the result panel and search layout
 * instead and empties the adapter.
 */
package com.renretec.manicure.ui.activity;

import android.view.View;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiItemDetail;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;

import java.util.List;

class SelectServicePoiSearchListener implements PoiSearch.OnPoiSearchListener {
    
    final SelectServiceAddressActivity activity;
    SelectServicePoiSearchListener(SelectServiceAddressActivity context){
        this.activity = context;
    
    }
    
    @Override
    public void onPoiSearched(PoiResult result, int error) {
        // Error code 0 is success. Any other code, a null result or a null or empty list takes the
        // failure branch.
        if (error == 0 && result != null && result.getPois() != null && result.getPois().size() > 0) {
            List<PoiItem> pois = result.getPois();
            // An empty list has already been routed to the failure branch.
            if (pois != null && pois.size() > 0) {
                activity.resultPanel.setVisibility(View.GONE);
                activity.searchLayout.setVisibility(View.GONE);
                activity.resultList.setVisibility(View.VISIBLE);
                activity.confirmView.setVisibility(View.GONE);
                // The first item is not highlighted for keyword results, unlike results found
                // around the map position.
                activity.poiAdapter.setHighlightFirst(false);
                activity.hintLayout.setVisibility(View.GONE);
                activity.poiAdapter.setItems(pois, true);
            }
        } 
        else {
            activity.resultPanel.setVisibility(View.VISIBLE);
            activity.poiAdapter.setHighlightFirst(false);
            activity.hintLayout.setVisibility(View.GONE);
            activity.poiAdapter.clear();
            // clear is followed by an explicit notifyDataSetChanged so the list redraws empty; the
            // success branch calls setItems alone.
            activity.poiAdapter.notifyDataSetChanged();
            activity.searchLayout.setVisibility(View.VISIBLE);
            activity.resultList.setVisibility(View.GONE);
            activity.confirmView.setVisibility(View.GONE);
        }
    }
    
    @Override
    public void onPoiItemDetailSearched(PoiItemDetail detail, int error) {
        
    }
}
