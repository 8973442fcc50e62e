// Stand-in for AMap's 2D MapView: a plain view that holds the AMap and shows its markers' pictures and the open info window.
package com.amap.api.maps2d;

import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.amap.api.maps2d.model.Marker;

import java.util.LinkedHashMap;
import java.util.Map;

public class MapView extends FrameLayout {

    private final AMap map = new AMap(this);
    private final Map<Marker, View> pictures = new LinkedHashMap<Marker, View>();
    private View infoWindow;
    private Marker infoWindowMarker;

    public MapView(Context context) {
        super(context);
        init();
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setLongClickable(true);
    }

    /** A long press picks the point under the finger. */
    @Override
    public boolean performLongClick(float x, float y) {
        return map.longClick(x, y, getWidth() / 2, getHeight() / 2) || super.performLongClick(x, y);
    }

    public AMap getMap() {
        return map;
    }

    void addMarker(Marker marker, View picture) {
        pictures.put(marker, picture);
        addView(picture, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        if (infoWindow != null) {
            infoWindow.bringToFront();
        }
    }

    void removeMarker(Marker marker) {
        View picture = pictures.remove(marker);
        if (picture != null) {
            removeView(picture);
        }
    }

    void showInfoWindow(View window, Marker marker) {
        if (infoWindow != null) {
            removeView(infoWindow);
        }
        infoWindow = window;
        infoWindowMarker = marker;
        if (window != null) {
            addView(window, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    void clear() {
        removeAllViews();
        pictures.clear();
        infoWindow = null;
    }

    /**
     * Each marker's picture stands with its bottom middle on its point; the info window opens above
     * its marker's picture, or in the middle for a marker that has no position.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int cx = (right - left) / 2, cy = (bottom - top) / 2;
        for (Map.Entry<Marker, View> entry : pictures.entrySet()) {
            Point at = map.toScreen(entry.getKey().getPosition(), cx, cy);
            place(entry.getValue(), at.x, at.y);
        }
        if (infoWindow != null) {
            View picture = pictures.get(infoWindowMarker);
            place(infoWindow, picture == null ? cx : (picture.getLeft() + picture.getRight()) / 2,
                    picture == null ? cy + infoWindow.getMeasuredHeight() / 2 : picture.getTop());
        }
    }

    private static void place(View v, int x, int bottom) {
        int w = v.getMeasuredWidth(), h = v.getMeasuredHeight();
        v.layout(x - w / 2, bottom - h, x - w / 2 + w, bottom);
    }

    /**
     * These lifecycle calls do nothing here, whereas AMap's MapView uses them to create, pause,
     * resume and release its map rendering.
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    /**
     * Nothing is saved here, whereas AMap's MapView keeps the map's state in the bundle for
     * onCreate to restore.
     */
    public void onSaveInstanceState(Bundle outState) {
    }

    public void onDestroy() {
        map.setMyLocationEnabled(false);
    }
}
