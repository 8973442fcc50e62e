// Stand-in for AMap's RouteSearch: plans the straight drive between the two points, with no road data.
package com.amap.api.services.route;

import android.content.Context;

import com.amap.api.services.core.LatLonPoint;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import stubs.amap.Places;

public class RouteSearch {

    public interface OnRouteSearchListener {
        void onBusRouteSearched(BusRouteResult result, int rCode);

        void onDriveRouteSearched(DriveRouteResult result, int rCode);

        void onWalkRouteSearched(WalkRouteResult result, int rCode);
    }

    public static class FromAndTo {
        final LatLonPoint from;
        final LatLonPoint to;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            this.from = from;
            this.to = to;
        }
    }

    public static class DriveRouteQuery {
        final FromAndTo fromAndTo;

        /**
         * Mode, waypoints, areas and road to avoid are ignored here, though AMap's RouteSearch
         * plans by them.
         */
        public DriveRouteQuery(FromAndTo fromAndTo, int mode, List<LatLonPoint> passedByPoints,
                List<List<LatLonPoint>> avoidPolygons, String avoidRoad) {
            this.fromAndTo = fromAndTo;
        }
    }

    private OnRouteSearchListener listener;

    public RouteSearch(Context context) {
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) {
        this.listener = listener;
    }

    public void calculateDriveRouteAsyn(DriveRouteQuery query) {
        LatLonPoint from = query.fromAndTo.from;
        LatLonPoint to = query.fromAndTo.to;
        final DriveRouteResult result = new DriveRouteResult(from, to,
                Collections.singletonList(new DrivePath(Arrays.asList(from, to))));
        final OnRouteSearchListener answerTo = listener;
        Places.post(new Runnable() {
            @Override
            public void run() {
                if (answerTo != null) {
                    answerTo.onDriveRouteSearched(result, 0);
                }
            }
        });
    }
}
