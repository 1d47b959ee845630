// Stand-in for the AMap 2D map SDK: the map's content (circles, markers) and camera; there are no map tiles here.
package com.amap.api.maps2d;

import com.amap.api.maps2d.model.CircleOptions;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public final class AMap {

    private final MapView view;
    final List<CircleOptions> circles = new ArrayList<CircleOptions>();
    final List<MarkerOptions> markers = new ArrayList<MarkerOptions>();
    LatLng target = new LatLng(39.90923, 116.397428);
    float zoom = 10;
    private final UiSettings uiSettings = new UiSettings();

    AMap(MapView view) {
        this.view = view;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void clear() {
        circles.clear();
        markers.clear();
        view.invalidate();
    }

    public void addCircle(CircleOptions options) {
        circles.add(options);
        view.invalidate();
    }

    public void addMarker(MarkerOptions options) {
        markers.add(options);
        view.invalidate();
    }

    public void animateCamera(CameraUpdate update) {
        target = update.target;
        zoom = update.zoom;
        view.invalidate();
    }
}
