// Stand-in for AMap's UiSettings: the map's own controls, which the plain map view does not draw.
package com.amap.api.maps2d;

public final class UiSettings {

    public void setMyLocationButtonEnabled(boolean enabled) {
    }

    public void setZoomControlsEnabled(boolean enabled) {
    }

    public void setZoomPosition(int position) {
    }
}
