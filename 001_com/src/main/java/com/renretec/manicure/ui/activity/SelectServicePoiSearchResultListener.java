/*
 * Shows places found around the map position on the service address screen. Found places fill the
 * adapter with the first highlighted and the marker bounces; the confirm view follows the selected
 * place, field text and initial address, and the result panel is hidden every time.
 */
package com.renretec.manicure.ui.activity;

import android.text.TextUtils;
import android.view.View;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiItemDetail;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;

import java.util.List;

class SelectServicePoiSearchResultListener implements PoiSearch.OnPoiSearchListener {
    
    final SelectServiceAddressActivity activity;
    SelectServicePoiSearchResultListener(SelectServiceAddressActivity context){
        this.activity = context;
    
    }

    @Override
    public void onPoiSearched(PoiResult result, int error) {
        if (error == 0 && result != null && result.getPois() != null) {
            // The bounce starts for any successful result, even one with no places.
            activity.markerView.startAnimation(activity.bounceAnimation);
            List<PoiItem> pois = result.getPois();
            if (pois != null && pois.size() > 0) {
                // The first non-empty result only fills the adapter; from then on
                // suppressCameraSearch is true, and a later result reopens a hidden list together
                // with the hint.
                if (activity.suppressCameraSearch) {
                    if (activity.resultList.getVisibility() == View.GONE) {
                        activity.resultList.setVisibility(View.VISIBLE);
                        activity.hintLayout.setVisibility(View.VISIBLE);
                    }
                }
                activity.poiAdapter.setHighlightFirst(true);
                activity.poiAdapter.setItems(pois, true);
                activity.suppressCameraSearch = true;
            }
        }
        // && binds before ||, so confirm shows when a place is selected and the field has text, or
        // whenever the initial address is non-empty.
        if (activity.selectedPoi != null && !TextUtils.isEmpty(activity.searchEdit.getText().toString())
                || !TextUtils.isEmpty(activity.initialAddress)) {
            activity.confirmView.setVisibility(View.VISIBLE);
        } else {
            activity.confirmView.setVisibility(View.GONE);
        }
        activity.resultPanel.setVisibility(View.GONE);
    }
    
    @Override
    public void onPoiItemDetailSearched(PoiItemDetail detail, int error) {
        
    }
}
