/*
 * Holds the scan screen's hint text for binding and forwards scanner and camera-permission
 * requests to the attached fragment.
 */
package com.telrotro.app.viewmodels;

import android.Manifest;
import android.app.Application;

import com.telrotro.app.callbacks.QrScanCallback;
import com.telrotro.app.fragments.QrScanFragment;

public class CameraViewModel extends ObservableViewModel {

    /**
     * Must be a QrScanFragment, because both actions cast it; neither does anything while it is
     * null.
     */
    private QrScanCallback listener;
    private String hint;

    public CameraViewModel(Application app) {
        super(app);
    }

    public String getHint() {
        return hint;
    }

    public void startScanner() {
        if (listener != null) {
            ((QrScanFragment)listener).showManualEntryDialog();
        }
    }

    public void setListener(QrScanCallback listener) {
        this.listener = listener;
    }

    public void setHint(String hint) {
        this.hint = hint;
        notifyChange(62);
    }

    public void requestCameraPermission() {
        if (listener != null) {
            QrScanFragment dialog = (QrScanFragment) listener;
            // Request code 1 identifies this request when the fragment receives the permission
            // result.
            dialog.requestPermissions(new String[]{ Manifest.permission.CAMERA }, 1);
        }
    }
}
