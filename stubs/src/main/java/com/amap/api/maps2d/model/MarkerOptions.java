// Stand-in for AMap's MarkerOptions.
package com.amap.api.maps2d.model;

public final class MarkerOptions {

    String title;
    String snippet;
    LatLng position;
    BitmapDescriptor icon;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public MarkerOptions snippet(String snippet) {
        this.snippet = snippet;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    /**
     * Ignores the flag, unlike AMap's MarkerOptions, which keeps it.
     */
    public MarkerOptions draggable(boolean draggable) {
        return this;
    }
}
