// Stand-in for Google Maps (play-services-maps draws through Google Play services, absent here):
// the map of a MapView. It keeps the camera, the padding and the markers, and has its MapView
// show them as text (there are no map tiles here). Only the members the app calls.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class GoogleMap {

    private final MapView view;
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private final int[] padding = new int[4];
    private LatLng cameraTarget = new LatLng(0, 0);
    private float cameraZoom = 2f;

    GoogleMap(MapView view) {
        this.view = view;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setPadding(int left, int top, int right, int bottom) {
        padding[0] = left;
        padding[1] = top;
        padding[2] = right;
        padding[3] = bottom;
        view.showMap(this);
    }

    public void moveCamera(CameraUpdate update) {
        cameraTarget = update.target;
        cameraZoom = update.zoom;
        view.showMap(this);
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = options.toMarker();
        markers.add(marker);
        view.showMap(this);
        return marker;
    }

    LatLng cameraTarget() {
        return cameraTarget;
    }

    float cameraZoom() {
        return cameraZoom;
    }

    List<Marker> markers() {
        return Collections.unmodifiableList(markers);
    }

    int[] padding() {
        return padding;
    }
}
