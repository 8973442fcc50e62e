// Stand-in for AMap's Marker: a point on the map; its owner draws it and shows its info window.
package com.amap.api.maps2d.model;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

public final class Marker {

    /** What the map does for a marker; the AMap stand-in implements it. */
    public interface Owner {
        void remove(Marker marker);

        void showInfoWindow(Marker marker);
    }

    private final Owner owner;
    private final MarkerOptions options;

    public Marker(Owner owner, MarkerOptions options) {
        this.owner = owner;
        this.options = options;
    }

    public String getTitle() {
        return options.title;
    }

    public String getSnippet() {
        return options.snippet;
    }

    /** Where it stands; null when it was added without a position (the map then draws no picture of it). */
    public LatLng getPosition() {
        return options.position;
    }

    /** Its picture on the map: its icon, or a plain red dot when it has none. */
    public Drawable picture(Context context) {
        if (options.icon != null) {
            return context.getResources().getDrawable(options.icon.resourceId);
        }
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(0xFFE53935);
        dot.setSize(24, 24);
        return dot;
    }

    public void remove() {
        owner.remove(this);
    }

    public void showInfoWindow() {
        owner.showInfoWindow(this);
    }
}
