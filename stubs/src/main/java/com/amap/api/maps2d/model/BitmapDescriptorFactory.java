// Stand-in for AMap's BitmapDescriptorFactory.
package com.amap.api.maps2d.model;

public final class BitmapDescriptorFactory {

    public static BitmapDescriptor fromResource(int resourceId) {
        // Keeps only the resource id, unlike AMap, which loads the bitmap here.
        return new BitmapDescriptor(resourceId);
    }
}
