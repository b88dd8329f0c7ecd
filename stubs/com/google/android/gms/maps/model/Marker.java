// Stand-in for Google Maps (play-services-maps draws through Google Play services, absent here):
// a marker on the map.
package com.google.android.gms.maps.model;

public final class Marker {

    private final LatLng position;
    private final String title;

    Marker(LatLng position, String title) {
        this.position = position;
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
