/*
 * Receives each result from LocationHelper: the new location on success, or a failure notice.
 */
package com.renretec.manicure.util;

import com.amap.api.location.AMapLocation;

public interface LocationCallback {
    void onLocationUpdated(AMapLocation location);
    void onLocationFailed();
}
