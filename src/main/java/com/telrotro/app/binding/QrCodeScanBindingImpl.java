/*
 * Binds a CameraViewModel to the scan layout: the model's hint goes into the TextView at slot 1, a
 * permissionLayout click calls requestCameraPermission, and a manualEntryButton click calls
 * startScanner. Dirty bits are 0x1 for a set or fully changed model, 0x2 for a hint change (field
 * id 62) and 0x4 for the initial or invalidateAll pass. The text refreshes on any of these bits,
 * but the listeners are rebuilt only on 0x1 or 0x4. The two listener objects are created once,
 * then re-pointed at the current model with withModel.
 */
package com.telrotro.app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.telrotro.app.primus.R;

public class QrCodeScanBindingImpl extends QrCodeScanBinding {

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Only the camera view is found by id, at slot 4; slots 0 to 3 come from binding tags.
        sViewsWithIds.put(R.id.camera_view, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    // listeners
    private ConfirmClickListener mConfirmClickListener;
    private CancelClickListener mCancelClickListener;

    public QrCodeScanBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }
    private QrCodeScanBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 3 becomes permissionLayout, slot 4 barcodeScanner and slot 2 manualEntryButton,
        // following the base constructor's parameter order.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[3]
            , (com.journeyapps.barcodescanner.DecoratedBarcodeView) bindings[4]
            , (android.widget.LinearLayout) bindings[2]
            );
        this.permissionLayout.setTag(null);
        this.manualEntryButton.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        root.setTag(R.id.dataBinding, this);
        synchronized(this) {
                // This overrides the all-ones initializer; 0x4 falls inside both the 0x5 and 0x7
                // masks, so the first pass sets the listeners and the text.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setScan(@Nullable com.telrotro.app.viewmodels.CameraViewModel Scan) {
        updateRegistration(0, Scan);
        this.mScan = Scan;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // 1 is the variable id that setVariable accepts for this model.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeScan((com.telrotro.app.viewmodels.CameraViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeScan(com.telrotro.app.viewmodels.CameraViewModel Scan, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 62) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.telrotro.app.viewmodels.CameraViewModel scan = mScan;
        java.lang.String scanHint = null;
        ConfirmClickListener scanRequestCameraPermission = null;
        CancelClickListener scanStartScanner = null;
        // The hint is read whenever any bit is set; with no model it stays null.
        if ((dirtyFlags & 0x7L) != 0) {



                if (scan != null) {
                    // read scan.hint
                    scanHint = scan.getHint();
                }
            // The 0x5 mask leaves out the hint bit, so a hint-only change skips listener work.
            if ((dirtyFlags & 0x5L) != 0) {
                if (scan != null) {
                    // The cached listener is reused, and withModel returns the same instance after
                    // swapping its model.
                    scanRequestCameraPermission = (((mConfirmClickListener == null) ? (mConfirmClickListener = new ConfirmClickListener()) : mConfirmClickListener).withModel(scan));
                    scanStartScanner = (((mCancelClickListener == null) ? (mCancelClickListener = new CancelClickListener()) : mCancelClickListener).withModel(scan));
                }
            }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // With a null model both listeners are null, which removes click handling from both
            // views.
            this.permissionLayout.setOnClickListener(scanRequestCameraPermission);
            this.manualEntryButton.setOnClickListener(scanStartScanner);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // A null hint from a missing model is passed through to setText unchanged.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, scanHint);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): scan
        flag 1 (0x2L): scan.hint
        flag 2 (0x4L): null
    flag mapping end*/
    public static class CancelClickListener implements android.view.View.OnClickListener {
        /**
         * Set by withModel during binding and read only when a click happens, so clicks reach
         * whichever model was bound last.
         */
        private com.telrotro.app.viewmodels.CameraViewModel model;

        public CancelClickListener withModel(com.telrotro.app.viewmodels.CameraViewModel model) {
            this.model = model;
            return this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Assumes withModel ran with a model, since a listener is attached only when the model
            // was non-null.
            model.startScanner();
        }
    }
    public static class ConfirmClickListener implements android.view.View.OnClickListener {
        private com.telrotro.app.viewmodels.CameraViewModel model;

        public ConfirmClickListener withModel(com.telrotro.app.viewmodels.CameraViewModel model) {
            this.model = model;
            return this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Same model lifecycle as CancelClickListener, but this one asks the model for the
            // camera permission.
            model.requestCameraPermission();
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Resets to the initial bit alone, which falls inside both masks, so the next pass
            // redoes the listeners and the text.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only id 1 is handled; the cast throws if a different type is passed under that id.
        if (1 == variableId) {
            setScan((com.telrotro.app.viewmodels.CameraViewModel) variable);
            return true;
        }
        return false;
    }
}
