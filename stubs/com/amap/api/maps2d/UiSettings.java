// Stand-in for the AMap 2D map SDK: the map's UI switches (this view draws no controls).
package com.amap.api.maps2d;

public final class UiSettings {

    boolean zoomControlsEnabled;

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
    }
}
