package com.telrotro.app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.telrotro.app.primus.R;
import com.telrotro.app.viewmodels.MachineViewModel;

/**
 * View binding for the location list element
 */
public class LocationListBindingImpl extends LocationListBinding {

    /**
     * Maps location_list to slot 2 and laundry_welcome to slot 3. Slot 0 is the root and slot 1 is
     * the welcome layout.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.location_list, 2);
        sViewsWithIds.put(R.id.laundry_welcome, 3);
    }
    // views
    @NonNull
    private final LinearLayout welcomeLayout;
    @NonNull
    private final FrameLayout layoutRoot;
    /**
     * Bit 0x1 means the view model changed, bit 0x2 means property 70 changed, and bit 0x4 means
     * the first bind is pending. Bits 0x8 and 0x10 appear only on the local copy in
     * executeBindings.
     */
    private long dirtyFlags = -1L;

    /**
     * Construct core view binding components
     *
     * @param component data binding component
     * @param view root view for the fragment
     */
    public LocationListBindingImpl(@NonNull DataBindingComponent component, @NonNull View view) {
        // The array length of 4 covers slots 0 to 3 used in the constructor.
        this(component, view, mapBindings(component, view, 4, null, sViewsWithIds));
    }

    private LocationListBindingImpl(DataBindingComponent component, View view, Object[] bindings) {
        super(component, view, 1, (TextView) bindings[3],
                (RecyclerView) bindings[2]);
        layoutRoot = (FrameLayout) bindings[0];
        layoutRoot.setTag(null);
        // Binding components
        welcomeLayout = (LinearLayout) bindings[1];
        welcomeLayout.setTag(null);
        // Attach the binding to the root view
        view.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // 0x4 makes the first pass compute the welcome layout's visibility before any view
            // model is set.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    /**
     * Set view model for binding
     *
     * @param viewModel view model
     */
    @Override
    public void setViewModel(@Nullable MachineViewModel viewModel) {
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        // property id of the view model variable
        notifyPropertyChanged(71);
        super.requestRebind();
    }

    /**
     * Apply pending changes to the views.
     */
    @Override
    protected void executeBindings() {
        long localFieldDirtyFlags;
        synchronized (this) {
            localFieldDirtyFlags = dirtyFlags;
            dirtyFlags = 0;
        }
        final MachineViewModel viewModel = this.viewModel;
        // the welcome text is hidden once a location is selected
        if (((localFieldDirtyFlags & 0x7L) != 0)) {
            // The index must be strictly greater than 0. Index 0 and a null view model both keep
            // the welcome layout visible. For example, index 0 gives VISIBLE and index 2 gives
            // GONE.
            final boolean viewModelSelectedGreaterThan0 = (viewModel != null) ? viewModel.getSelectedIndex() > 0 : false;
            // Sets bits only on the local copy; dirtyFlags is not touched.
            localFieldDirtyFlags |= (viewModelSelectedGreaterThan0) ? 0x10L: 0x8L;
            final boolean hideWelcome = viewModelSelectedGreaterThan0;
            welcomeLayout.setVisibility((hideWelcome) ? View.GONE : View.VISIBLE);
        }
    }
    /**
     * A view hierarchy is marked as having pending bindings if any changes have been
     * registered but not yet applied.
     *
     * @return {@code true} if pending bindings exist
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }
    /**
     * Handle a change reported by an observed variable.
     *
     * @param localFieldId the identity of the observed variable
     * @param observable the observed variable
     * @param observedFieldId the property id that changed
     * @return {@code true} if the views must be refreshed
     */
    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object observable, int observedFieldId) {
        switch (localFieldId) {
            case 0 : return onViewModel((MachineViewModel) observable, observedFieldId);
            default: return false;
        }
    }

    /**
     * Mark the affected bindings as dirty when the view model reports a change
     *
     * @param observable the view model
     * @param observedFieldId the property id that changed
     * @return {@code true} if the views must be refreshed
     */
    private boolean onViewModel(@Nullable MachineViewModel observable, int observedFieldId) {
        switch (observedFieldId) {
            // all properties
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
            // Property 70 sets its own bit, which is inside the 0x7 mask that recomputes
            // visibility. Other ids return false.
            case 70: {
                synchronized (this) {
                    dirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (71 == variableId) {
            setViewModel((MachineViewModel) variable);
            return true;
        }
        return false;
    }
}
