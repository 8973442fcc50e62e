// Stand-in for AMap's BitmapDescriptor: the picture of a marker, an app resource.
package com.amap.api.maps2d.model;

public final class BitmapDescriptor {

    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
