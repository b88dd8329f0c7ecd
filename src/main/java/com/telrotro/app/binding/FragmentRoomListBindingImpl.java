/*
 * Concrete binding for the room list layout. The public constructor maps two slots, a frame layout
 * at 0 and the recycler view at 1, hands the list to the superclass, tags the root with this
 * binding and schedules a first pass with invalidate bit 0x2. A location model registered in local
 * slot 0 can only raise bit 0x1, and executeBindings clears all flags without touching a view,
 * leaving the list's contents to other code.
 */
package com.telrotro.app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.telrotro.app.primus.R;
import com.telrotro.app.viewmodels.LocationViewModel;

public class FragmentRoomListBindingImpl extends com.telrotro.app.binding.FragmentRoomListBinding  {

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The room list id maps to slot 1, which is the slot the private constructor casts to
        // RecyclerView.
        sViewsWithIds.put(R.id.room_list, 1);
    }
    // views
    @NonNull
    private final FrameLayout mboundView0;

    public FragmentRoomListBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    // the views are mapped once and handed on to the super constructor
    private FragmentRoomListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
                , (RecyclerView) bindings[1]
        );
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        root.setTag(R.id.dataBinding, this);
        synchronized(this) {
            // This body runs after the field initializer, so the all-ones starting value never
            // reaches the first pass; only bit 0x2 is pending.
            mDirtyFlags = 0x2L;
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // A model registered in local slot 0 arrives here; any other local id is ignored
                // and reports no change.
                return onChangeListViewModel((LocationViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeListViewModel(LocationViewModel ListViewModel, int fieldId) {
        // Only property id 0, meaning every property, is treated as a change and sets bit 0x1; a
        // change to one named property returns false and leaves the flags as they are.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable id is recognised, so every call returns false.
        return false;
    }
}
