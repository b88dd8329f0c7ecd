// Stand-in for Google Maps (play-services-maps draws through Google Play services, absent here):
// what a new marker shows and where.
package com.google.android.gms.maps.model;

public final class MarkerOptions {

    private LatLng position;
    private String title;

    public MarkerOptions() {
    }

    public MarkerOptions position(LatLng latlng) {
        this.position = latlng;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    /** Used by the map stand-in: the marker these options describe. */
    public Marker toMarker() {
        if (position == null) {
            throw new IllegalArgumentException("no position is given");
        }
        return new Marker(position, title);
    }
}
