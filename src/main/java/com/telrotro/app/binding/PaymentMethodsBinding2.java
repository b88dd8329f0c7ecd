/*
 * Concrete binding for a layout holding a recycler view inside a FrameLayout root. The constructor
 * maps two slots, passes the recycler view to the PaymentMethodsBinding base and schedules a first
 * rebind. executeBindings only clears the dirty flags, because nothing in the layout is bound to
 * data, and hasPendingBindings reports true until that pass runs.
 */
package com.telrotro.app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.telrotro.app.primus.R;

public class PaymentMethodsBinding2 extends PaymentMethodsBinding {

    private static final SparseIntArray VIEW_IDS = new SparseIntArray();
    private final FrameLayout rootLayout;
    private long dirtyFlags = -1L;

    static {
        // The recycler view is found by its id and placed in slot 1; slot 0 is the tagged root.
        VIEW_IDS.put(R.id.payment_methods_recycler_view, 1);
    }

    /**
     * Constructor that binds the views of an already inflated layout
     *
     * @param bindingComponent
     *         The DataBindingComponent used by this binding
     * @param root
     *         The root view of the inflated layout
     */
    public PaymentMethodsBinding2(final DataBindingComponent bindingComponent,
                                  final View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, VIEW_IDS));
    }

    // Receives the views mapped from the layout
    private PaymentMethodsBinding2(final DataBindingComponent bindingComponent,
                                   final View root,
                                   final Object[] bindings) {
        super(bindingComponent, root, 1,
                (RecyclerView) bindings[1]);

        // Kept locally because the base class receives only the recycler view.
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        root.setTag(R.id.dataBinding, this);

        synchronized (this) {
            // Bit 2 is the invalidate-all bit. It keeps the binding pending until executeBindings
            // clears it.
            this.dirtyFlags = 2L;
        }
        this.requestRebind();
    }

    @Override
    protected void executeBindings() {

        // Flush and gather invalidation flags
        synchronized (this) {
            // Clearing the flags under the lock is the whole pass, so hasPendingBindings returns
            // false afterwards.
            this.dirtyFlags = 0L;
        }

    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // A change in slot 0 with fieldId 0 sets bit 1. The next pass clears it without touching
        // any view.
        if (localFieldId != 0) {
            return false;
        } else if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1L;
            }
            return true;
        } else {
            return false;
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
        // The layout has no variables, so every id returns false.
        return false;
    }
}
