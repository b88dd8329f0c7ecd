/*
 * Abstract base for the scan screen binding. The constructor stores its arguments under different
 * field names: confirmButton becomes permissionLayout, cameraView becomes barcodeScanner, and
 * cancelButton becomes manualEntryButton. Subclasses must therefore pass views in that positional
 * order. The static bind returns the binding that data binding produces for fragment_qr_code_scan.
 */
package com.telrotro.app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.telrotro.app.primus.R;

/**
 * Base binding for fragment_qr_code_scan: permission prompt, barcode scanner, manual entry button
 * and the CameraViewModel variable.
 */
public abstract class QrCodeScanBinding extends ViewDataBinding {

    // views
    @NonNull
    public final TextView permissionLayout;
    @NonNull
    public final com.journeyapps.barcodescanner.DecoratedBarcodeView barcodeScanner;
    @NonNull
    public final android.widget.LinearLayout manualEntryButton;
    // variables
    protected com.telrotro.app.viewmodels.CameraViewModel mScan;

    protected QrCodeScanBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView confirmButton
        , com.journeyapps.barcodescanner.DecoratedBarcodeView cameraView
        , android.widget.LinearLayout cancelButton
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.permissionLayout = confirmButton;
        this.barcodeScanner = cameraView;
        this.manualEntryButton = cancelButton;
    }
    public abstract void setScan(@Nullable com.telrotro.app.viewmodels.CameraViewModel Scan);

    @NonNull
    public static QrCodeScanBinding bind(@NonNull android.view.View view) {
        // The cast assumes the binding produced for this view and layout is a QrCodeScanBinding.
        return (QrCodeScanBinding) ViewDataBinding.bind(androidx.databinding.DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_qr_code_scan);
    }
}
