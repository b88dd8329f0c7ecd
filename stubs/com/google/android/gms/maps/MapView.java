// Stand-in for Google Maps' MapView (com.google.android.gms:play-services-maps:17.0.0 is served,
// but its map is drawn by code that Google Play services loads at run time, absent here and under
// Robolectric, so getMapAsync would never answer). This view hands out a GoogleMap once created,
// as the real one does, and shows the map's markers and camera as text instead of tiles. It
// inflates from XML and follows the lifecycle calls the app forwards to it.
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MapView extends FrameLayout {

    private static final String STATE_KEY = "com.google.android.gms.maps.MapView.camera";

    private final Handler mainThread = new Handler(Looper.getMainLooper());
    private final TextView content;
    private final List<OnMapReadyCallback> pending = new ArrayList<>();
    private GoogleMap map;
    private boolean created;
    private boolean destroyed;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        content = new TextView(context);
        content.setGravity(Gravity.CENTER);
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public final void onCreate(Bundle savedInstanceState) {
        created = true;
        destroyed = false;
        if (map == null) {
            map = new GoogleMap(this);
        }
        if (savedInstanceState != null) {
            double[] camera = savedInstanceState.getDoubleArray(STATE_KEY);
            if (camera != null && camera.length == 3) {
                map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(camera[0], camera[1]), (float) camera[2]));
            }
        }
        if (!pending.isEmpty()) {
            List<OnMapReadyCallback> callbacks = new ArrayList<>(pending);
            pending.clear();
            for (OnMapReadyCallback callback : callbacks) {
                deliver(callback);
            }
        }
    }

    /** The map is handed to the callback on the main thread, once this view has been created. */
    public void getMapAsync(OnMapReadyCallback callback) {
        if (created && !destroyed) {
            deliver(callback);
        } else if (!destroyed) {
            pending.add(callback);
        }
    }

    private void deliver(final OnMapReadyCallback callback) {
        mainThread.post(() -> {
            if (!destroyed) {
                callback.onMapReady(map);
            }
        });
    }

    public final void onResume() {
    }

    public final void onPause() {
    }

    public final void onLowMemory() {
    }

    public final void onDestroy() {
        destroyed = true;
        created = false;
        pending.clear();
    }

    public final void onSaveInstanceState(Bundle outState) {
        if (map != null) {
            LatLng target = map.cameraTarget();
            outState.putDoubleArray(STATE_KEY, new double[] {target.latitude, target.longitude, map.cameraZoom()});
        }
    }

    /** Shows the map's state as text: each marker's title, and the camera. */
    void showMap(GoogleMap shown) {
        int[] padding = shown.padding();
        content.setPadding(padding[0], padding[1], padding[2], padding[3]);
        StringBuilder text = new StringBuilder();
        for (Marker marker : shown.markers()) {
            if (marker.getTitle() != null) {
                text.append(marker.getTitle()).append('\n');
            }
        }
        LatLng target = shown.cameraTarget();
        text.append(String.format(Locale.ROOT, "%.5f, %.5f", target.latitude, target.longitude));
        content.setText(text);
    }
}
