// Stand-in for Google Maps (play-services-maps draws through Google Play services, absent here):
// told when the map of a MapView is ready.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {

    void onMapReady(GoogleMap googleMap);
}
