/*
 * Binding for a layout whose only mapped view is a recycler view, which is passed to the
 * superclass. It maps one slot with no id table, tags the root with itself and schedules a first
 * pass with invalidate bit 0x2. A config model in observable slot 0 only sets bit 0x1 on a change
 * reported for every property, and executeBindings just clears the flags.
 */
package com.telrotro.app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.telrotro.app.primus.R;
import com.telrotro.app.viewmodels.ConfigViewModel;

public class RoomItemBindingImpl extends com.telrotro.app.binding.ListBinding  {

    public RoomItemBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1
                , (RecyclerView) ViewDataBinding.mapBindings(bindingComponent, root, 1, null, null)[0]
        );
        this.recyclerView.setTag(null);
        root.setTag(R.id.dataBinding, this);
        synchronized(this) {
            // The field initializer has already run, so this replaces the all-ones value with bit
            // 0x2 before the first rebind.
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
                return onChangeConfigViewModel((ConfigViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeConfigViewModel(ConfigViewModel ConfigViewModel, int fieldId) {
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
        // No variables are accepted, so every id returns false.
        return false;
    }
}
