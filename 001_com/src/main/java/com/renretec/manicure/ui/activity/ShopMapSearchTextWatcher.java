/*
 * Turns each edit of the map search text into an asynchronous place search in the activity's city,
 * or hides suggestions when the text is empty.
 */
package com.renretec.manicure.ui.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.amap.api.services.poisearch.PoiSearch;
import com.amap.api.services.poisearch.PoiSearch.Query;

class ShopMapSearchTextWatcher implements TextWatcher {
    final ShopChooseMapActivity activity;

    ShopMapSearchTextWatcher(ShopChooseMapActivity sh) {
        this.activity = sh;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Empty text hides the suggestion list and forgets the last query.
        if (TextUtils.isEmpty(editable.toString())) {
            activity.suggestionList.setVisibility(View.GONE);
            activity.lastQuery = "";
        } else {
            // Old suggestions are cleared first so results of the new query never mix with earlier
            // ones.
            activity.suggestionAdapter.clearAddresses();
            activity.suggestionAdapter.notifyDataSetChanged();
            activity.lastQuery = editable.toString();
            // The query uses the typed text, an empty category and the activity's city.
            activity.poiQuery = new Query(editable.toString(), "",
                    activity.city);
            // Only the first page is requested, with at most 20 results.
            activity.poiQuery.setPageNum(0);
            activity.poiQuery.setPageSize(20);
            PoiSearch poiSearch = new PoiSearch(activity, activity.poiQuery);
            // Results go to the activity as search listener; every edit starts a new search.
            poiSearch.setOnPoiSearchListener(activity);
            poiSearch.searchPOIAsyn();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
