// Stand-in for AMap's 2D AMap: camera, markers, info windows and the own-position layer, with no tiles.
package com.amap.api.maps2d;

import android.graphics.Point;
import android.location.Location;
import android.view.View;
import android.widget.ImageView;

import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;

import java.util.ArrayList;
import java.util.List;

public final class AMap implements Marker.Owner {

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnMapLongClickListener {
        void onMapLongClick(LatLng latLng);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    private final MapView view;
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<Marker>();
    /** The map opens on Beijing at city zoom, as AMap does. */
    private CameraPosition camera = new CameraPosition(new LatLng(39.90923, 116.397428), 10);
    private InfoWindowAdapter infoWindowAdapter;
    private OnMapLongClickListener longClickListener;
    private OnMarkerClickListener markerClickListener;
    private OnCameraChangeListener cameraChangeListener;
    private LocationSource locationSource;
    private boolean myLocationEnabled;
    private LatLng myLocation;
    private Marker infoWindowMarker;

    AMap(MapView view) {
        this.view = view;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void moveCamera(CameraUpdate update) {
        camera = update.applyTo(camera);
        view.requestLayout();
        if (cameraChangeListener != null) {
            cameraChangeListener.onCameraChange(camera);
            cameraChangeListener.onCameraChangeFinish(camera);
        }
    }

    /**
     * Moves at once and reports the finish in the same call, whereas AMap animates over time and
     * calls onCameraChangeFinish when the animation ends.
     */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public Marker addMarker(MarkerOptions options) {
        final Marker marker = new Marker(this, options);
        markers.add(marker);
        if (marker.getPosition() != null) {
            ImageView picture = new ImageView(view.getContext());
            picture.setImageDrawable(marker.picture(view.getContext()));
            picture.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tap(marker);
                }
            });
            view.addMarker(marker, picture);
        }
        return marker;
    }

    /** A tap on a marker's picture goes to the marker listener; unless it takes the tap, the marker's info window opens. */
    private void tap(Marker marker) {
        if (markerClickListener == null || !markerClickListener.onMarkerClick(marker)) {
            showInfoWindow(marker);
        }
    }

    /** Where a point lies on the view whose middle (cx, cy) the camera looks at: Web Mercator, 256 dp around the world at zoom 0. */
    Point toScreen(LatLng point, int cx, int cy) {
        double scale = 256 * Math.pow(2, camera.zoom) * view.getResources().getDisplayMetrics().density;
        double dx = (point.longitude - camera.target.longitude) / 360;
        double dy = (mercator(camera.target.latitude) - mercator(point.latitude)) / (2 * Math.PI);
        return new Point(cx + (int) Math.round(dx * scale), cy + (int) Math.round(dy * scale));
    }

    private static double mercator(double latitude) {
        return Math.log(Math.tan(Math.PI / 4 + Math.toRadians(latitude) / 2));
    }

    public void clear() {
        markers.clear();
        infoWindowMarker = null;
        view.clear();
    }

    @Override
    public void remove(Marker marker) {
        markers.remove(marker);
        view.removeMarker(marker);
        if (marker == infoWindowMarker) {
            infoWindowMarker = null;
            view.showInfoWindow(null, null);
        }
    }

    @Override
    public void showInfoWindow(Marker marker) {
        if (!markers.contains(marker) || infoWindowAdapter == null) {
            return;
        }
        View window = infoWindowAdapter.getInfoWindow(marker);
        if (window == null) {
            window = infoWindowAdapter.getInfoContents(marker);
        }
        infoWindowMarker = marker;
        // A tap on the info window is no tap on its marker: the SDK tells an info-window listener,
        // which this app never sets.
        view.showInfoWindow(window, marker);
    }

    /** A long press at (x, y) on the view whose middle (cx, cy) the camera looks at picks the point there (toScreen inverted). */
    boolean longClick(float x, float y, int cx, int cy) {
        if (longClickListener == null) {
            return false;
        }
        double scale = 256 * Math.pow(2, camera.zoom) * view.getResources().getDisplayMetrics().density;
        double mercatorY = mercator(camera.target.latitude) - (y - cy) / scale * 2 * Math.PI;
        longClickListener.onMapLongClick(new LatLng(Math.toDegrees(2 * Math.atan(Math.exp(mercatorY)) - Math.PI / 2),
                camera.target.longitude + (x - cx) / scale * 360));
        return true;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public void setOnMapLongClickListener(OnMapLongClickListener listener) {
        longClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    public void setLocationSource(LocationSource source) {
        if (myLocationEnabled && locationSource != null && locationSource != source) {
            locationSource.deactivate();
            activate(source);
        }
        locationSource = source;
    }

    /** The own-position layer asks the location source for positions and follows the first one. */
    public void setMyLocationEnabled(boolean enabled) {
        if (enabled == myLocationEnabled) {
            return;
        }
        myLocationEnabled = enabled;
        if (locationSource != null) {
            if (enabled) {
                activate(locationSource);
            } else {
                locationSource.deactivate();
            }
        }
    }

    private void activate(LocationSource source) {
        source.activate(new LocationSource.OnLocationChangedListener() {
            @Override
            public void onLocationChanged(Location location) {
                boolean first = myLocation == null;
                myLocation = new LatLng(location.getLatitude(), location.getLongitude());
                if (first) {
                    moveCamera(CameraUpdateFactory.changeLatLng(myLocation));
                }
            }
        });
    }

    /**
     * Ignored here, and no own-position marker is drawn; AMap draws one in the given style.
     */
    public void setMyLocationStyle(MyLocationStyle style) {
    }

    /**
     * Ignored here; AMap turns its own-position marker by this angle.
     */
    public void setMyLocationRotateAngle(float angle) {
    }
}
