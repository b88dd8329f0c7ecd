/*
 * The constructor maps the root and the WebView out of a two-slot array, tags the root with this
 * binding and calls invalidateAll. From then on hasPendingBindings stays true until the first
 * executeBindings clears the flag.
 */
package com.telrotro.app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.telrotro.app.primus.R;

/**
 * Binding of fragment_web_view: the root and the WebView found by its id. The layout has no
 * variables and no expressions, so a rebind only clears the flags.
 */
public class BindingBase extends FragmentWebViewBinding {

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slot 1 of the two-entry bindings array; slot 0 is the root.
        sViewsWithIds.put(R.id.webview, 1);
    }
    // views
    @NonNull
    private final View mboundView0;
    /**
     * 0x1 is the first-bind bit.
     */
    private long mDirtyFlags = -1L;

    public BindingBase(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    private BindingBase(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are no observed slots, which matches setVariable and onFieldChange accepting
        // nothing.
        super(bindingComponent, root, 0
            , (WebView) bindings[1]
            );
        this.mboundView0 = (View) bindings[0];
        this.mboundView0.setTag(null);
        // Lets the binding be found again from the root view.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returning false reports that this layout knows no variable id.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
