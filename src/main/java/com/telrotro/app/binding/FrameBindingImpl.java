package com.telrotro.app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.telrotro.app.primus.R;
import com.telrotro.app.viewmodels.AccountViewModel2;

/**
 * Binding whose only view is the root frame
 */
public class FrameBindingImpl extends AbstractBinding {

    // views
    @NonNull
    private final FrameLayout layoutRoot;
    /**
     * Bit 0x1 means the view model changed and bit 0x2 means the first bind is pending. No view
     * reads either bit.
     */
    private long dirtyFlags = -1L;

    /**
     * Construct an abstract binding
     *
     * @param component data binding component
     * @param view root view for the fragment
     */
    public FrameBindingImpl(@NonNull DataBindingComponent component, @NonNull View view) {
        // A one-slot array. Slot 0 is cast to the root FrameLayout below.
        this(component, view, mapBindings(component, view, 1, null, null));
    }

    private FrameBindingImpl(DataBindingComponent component, View view, Object[] bindings) {
        // Reserves one observed slot, which onFieldChange handles as case 0.
        super(component, view, 1);
        layoutRoot = (FrameLayout)bindings[0];
        layoutRoot.setTag(null);
        // Attach the binding to the root view
        view.setTag(R.id.dataBinding, this);
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * Apply pending changes to the views.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            // There are no bound expressions, so clearing the flags is the whole rebind.
            // hasPendingBindings then reports false.
            dirtyFlags = 0;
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
            case 0 : return onAccount((AccountViewModel2) observable, observedFieldId);
            default: return false;
        }
    }

    /**
     * Mark the view model as dirty when it reports a change
     *
     * @param observable the view model
     * @param observedFieldId the property id that changed
     * @return {@code true} if the views must be refreshed
     */
    private boolean onAccount(@Nullable AccountViewModel2 observable, int observedFieldId) {
        // Only a full change (id 0) marks the binding dirty. Any single-property id returns false.
        switch (observedFieldId) {
            // all properties
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
