package com.telrotro.app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.telrotro.app.primus.R;
import com.telrotro.app.viewmodels.LoadFundsViewModel;

/**
 * View binding for the station instructions fragment.
 */
public class StationInstructionsBinding extends FindKioskBinding {

    /**
     * Maps R.id.execute_button to slot 3 of the bindings array. The constructor passes that slot
     * to the superclass as a FrameLayout, so the view with that id must be a FrameLayout.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.execute_button, 3);
    }
    // views
    @NonNull
    private final TextView stationNameText;
    @NonNull
    private final TextView instructionsText;
    @NonNull
    private final FrameLayout layoutRoot;
    // listeners
    @Nullable
    private StationInstructionsClickListener clickListener;
    /**
     * Starts with all bits set and is replaced in the constructor. Bit 0x1 means the view model
     * was replaced or fully changed; bit 0x2 means the first bind is still pending.
     */
    private long dirtyFlags = -1L;

    /**
     * Construct core view binding components
     *
     * @param component data binding component
     * @param view root view for the fragment
     */
    public StationInstructionsBinding(@NonNull DataBindingComponent component,
            @NonNull View view) {
        // The array length of 4 must cover every slot read below, 0 through 3.
        this(component, view, mapBindings(component, view, 4, null, sViewsWithIds));
    }

    private StationInstructionsBinding(DataBindingComponent component, View view, Object[] bindings) {
        // Slots 0 to 2 are the root, the station name text and the instructions text. Each cast
        // throws ClassCastException if the layout holds a different view type.
        super(component, view, 1, (FrameLayout) bindings[3]);
        layoutRoot = (FrameLayout) bindings[0];
        layoutRoot.setTag(null);
        // Binding components
        stationNameText = (TextView) bindings[1];
        stationNameText.setTag(null);
        instructionsText = (TextView) bindings[2];
        instructionsText.setTag(null);
        // Attach the binding to the root view
        view.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // Setting 0x2 makes the first executeBindings pass the (flags & 0x3) test, so the
            // views are written once even before any view model is set.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * Set view model variable for binding
     *
     * @param viewModel view model for binding
     */
    @Override
    public void setFindKioskModel(@Nullable LoadFundsViewModel viewModel) {
        // Registration slot 0 must match case 0 in onFieldChange, or change events from the view
        // model are ignored.
        updateRegistration(0, viewModel);
        this.findKioskModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        // property id of the view model variable
        notifyPropertyChanged(53);
        super.requestRebind();
    }

    /**
     * Apply pending changes to the views.
     */
    @Override
    protected void executeBindings() {
        long flags;
        // The flags are read and cleared under one lock, so a change flagged while a rebind runs
        // survives for the next pass.
        synchronized (this) {
            flags = dirtyFlags;
            dirtyFlags = 0;
        }
        final LoadFundsViewModel viewModel = findKioskModel;
        final boolean dirtyModel = (flags & 0x3L) != 0;
        // resolve data
        final String stationNameValue;
        final StationInstructionsClickListener clickListener;
        // With a null view model, both values stay null. The text is cleared and the click
        // listener is removed.
        if (dirtyModel && viewModel != null) {
            stationNameValue = String.format(viewModel.getApplication().getString(
                            R.string.sq_value_station_instructions),
                    viewModel.getApplication().getString(R.string.app_name));
            final StationInstructionsClickListener clickListenerValue = this.clickListener;
            // One listener instance is kept across rebinds; only its view model is swapped.
            if (clickListenerValue == null) {
                // create new listener
                clickListener = new StationInstructionsClickListener();
                this.clickListener = clickListener;
            } else {
                // reuse the existing listener
                clickListener = clickListenerValue;
            }
            clickListener.setViewModel(viewModel);
        } else {
            stationNameValue = null;
            clickListener = null;
        }
        // apply data to views
        if (dirtyModel) {
            TextViewBindingAdapter.setText(stationNameText, stationNameValue);
            instructionsText.setOnClickListener(clickListener);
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
            case 0 : return onFindKioskModel((LoadFundsViewModel) observable, observedFieldId);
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
    private boolean onFindKioskModel(@Nullable LoadFundsViewModel observable, int observedFieldId) {
        // 0 means all properties changed
        if (observedFieldId == 0) {
            // Only id 0 marks the binding dirty. Every other property id returns false, so a
            // single-property change never refreshes these views.
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Click listener that forwards clicks to the view model
     */
    public static class StationInstructionsClickListener implements android.view.View.OnClickListener {
        /**
         * Null until setViewModel is called. executeBindings attaches this listener only after
         * giving it a non-null view model, and onClick depends on that.
         */
        @Nullable
        private LoadFundsViewModel value;

        /**
         * Store view model
         *
         * @param value view model
         * @return listener
         */
        @NonNull
        public StationInstructionsBinding.StationInstructionsClickListener setViewModel(@Nullable LoadFundsViewModel value) {
            this.value = value;
            return this;
        }

        /**
         * Handle click action
         *
         * @param v view
         */
        @Override
        public void onClick(android.view.View v) {
            value.onScanQrClicked();
        }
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
        if (53 == variableId) {
            setFindKioskModel((LoadFundsViewModel) variable);
            return true;
        }
        return false;
    }
}
