// Stand-in for AMap's BitmapDescriptor: the picture of a marker, which the plain map view does not draw.
package com.amap.api.maps2d.model;

public final class BitmapDescriptor {

    BitmapDescriptor() {
    }
}
