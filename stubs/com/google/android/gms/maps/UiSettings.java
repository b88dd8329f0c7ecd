// Stand-in for Google Maps (play-services-maps draws through Google Play services, absent here):
// which controls and gestures the map offers. Only the five setters the app calls.
package com.google.android.gms.maps;

public final class UiSettings {

    private boolean zoomControls = true;
    private boolean compass = true;
    private boolean mapToolbar = true;
    private boolean scrollGestures = true;
    private boolean zoomGestures = true;

    UiSettings() {
    }

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControls = enabled;
    }

    public void setCompassEnabled(boolean enabled) {
        compass = enabled;
    }

    public void setMapToolbarEnabled(boolean enabled) {
        mapToolbar = enabled;
    }

    public void setScrollGesturesEnabled(boolean enabled) {
        scrollGestures = enabled;
    }

    public void setZoomGesturesEnabled(boolean enabled) {
        zoomGestures = enabled;
    }
}
