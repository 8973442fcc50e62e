// Stand-in for AMap's PoiSearch: searches stubs.amap.Places by keyword, category, city or distance, a page at a time.
package com.amap.api.services.poisearch;

import android.content.Context;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import stubs.amap.Places;

public class PoiSearch {

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemDetailSearched(PoiItemDetail detail, int rCode);
    }

    public static class Query {
        final String query;
        final String category;
        final String city;
        int pageNum;
        int pageSize = 20;

        public Query(String query, String category) {
            this(query, category, "");
        }

        public Query(String query, String category, String city) {
            this.query = query;
            this.category = category;
            this.city = city;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }
    }

    public static class SearchBound {
        final LatLonPoint center;
        final int radius;

        public SearchBound(LatLonPoint center, int radiusInMeters) {
            this.center = center;
            this.radius = radiusInMeters;
        }
    }

    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    /** Places within the bound come nearest first; without one, every city's matches in file order. */
    public void searchPOIAsyn() {
        // Matching and paging run here on the calling thread and only the answer goes through
        // Places.post, unlike AMap, which searches in the background.
        List<Places.Place> found = new ArrayList<Places.Place>();
        for (Places.Place p : Places.all()) {
            if (Places.hasKeyword(p, query.query) && Places.inCategory(p, query.category)
                    && (bound != null || Places.inCity(p, query.city))
                    && (bound == null || distance(p) <= bound.radius)) {
                found.add(p);
            }
        }
        if (bound != null) {
            Collections.sort(found, new Comparator<Places.Place>() {
                @Override
                public int compare(Places.Place a, Places.Place b) {
                    return Double.compare(distance(a), distance(b));
                }
            });
        }
        final ArrayList<PoiItem> page = new ArrayList<PoiItem>();
        for (int i = query.pageNum * query.pageSize; i < found.size() && page.size() < query.pageSize; i++) {
            Places.Place p = found.get(i);
            page.add(new PoiItem(new LatLonPoint(p.latitude, p.longitude), p.name, p.district + p.address));
        }
        final OnPoiSearchListener to = listener;
        Places.post(new Runnable() {
            @Override
            public void run() {
                if (to != null) {
                    to.onPoiSearched(new PoiResult(query, page), 0);
                }
            }
        });
    }

    private double distance(Places.Place p) {
        return Places.distance(bound.center.getLatitude(), bound.center.getLongitude(), p.latitude, p.longitude);
    }
}
