/*
 * Binds a StripePaymentViewModel to the card entry layout, where a submit button click calls
 * showLoading on the current model. Dirty bits track pending work: 0x1 marks a new or fully
 * changed model, and 0x2 marks the initial or invalidateAll pass that attaches the click listener.
 * requestRebind leads to executeBindings, which takes and clears the bits under the object lock.
 * Only the 0x2 bit changes any view; model changes need no view update because the click path
 * reads mCardEntry when the click happens.
 */
package com.telrotro.app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.telrotro.app.primus.R;

public class CardEntryBindingImpl extends CardEntryBinding implements com.telrotro.app.listeners.PositionClickListener.ItemClickCallback {
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.card_input_widget, 3);
    }

    @Nullable
    private final View.OnClickListener mCallback1;
    // dirty flag
    private long mDirtyFlags = -1;

    public CardEntryBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree under root and fills a 4-slot array that the private
        // constructor casts by index.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private CardEntryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves observable slot 0, which setCardEntry uses for the
        // view model.
        super(bindingComponent, root, 1
                , (com.stripe.android.view.CardInputWidget) bindings[3]
                , (android.widget.LinearLayout) bindings[0]
                , (android.widget.Button) bindings[1]
                , (androidx.appcompat.widget.Toolbar) bindings[2]
        );
        this.container.setTag(null);
        this.submitButton.setTag(null);
        // Stores this binding on the root view so later lookups for that view return it instead of
        // creating a new one.
        root.setTag(R.id.dataBinding, this);
        // listeners
        this.mCallback1 = new com.telrotro.app.listeners.PositionClickListener(this, 1);
        synchronized (this) {
            // Starting with only 0x2 set makes the first executeBindings attach the click
            // listener.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setCardEntry(@Nullable com.telrotro.app.viewmodels.StripePaymentViewModel CardEntry) {
        // Moves the observer on slot 0 to the new model, so its change notifications arrive in
        // onFieldChange with localFieldId 0.
        updateRegistration(0, CardEntry);
        this.mCardEntry = CardEntry;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // 134 is the same variable id that setVariable accepts for this model.
        notifyPropertyChanged(134);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeCardEntry((com.telrotro.app.viewmodels.StripePaymentViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangeCardEntry(com.telrotro.app.viewmodels.StripePaymentViewModel CardEntry, int fieldId) {
        // Field id 0 means every property changed and marks the model dirty; any other id returns
        // false and requests no rebind.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and clearing under the lock means bits set by another thread after this
            // point survive for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // Attached only on the 0x2 pass, so setting or changing the model never re-sets the
        // listener.
        if ((dirtyFlags & 0x2L) != 0) {

            this.submitButton.setOnClickListener(mCallback1);
        }
    }

    @Override
    public final void onItemClick(int position, android.view.View clickedView) {
        com.telrotro.app.viewmodels.StripePaymentViewModel cardEntry = mCardEntry;
        // cardEntry != null
        boolean cardEntryJavaLangObjectNull = false;

        // A click with no model set does nothing.
        cardEntryJavaLangObjectNull = (cardEntry) != (null);
        if (cardEntryJavaLangObjectNull) {
            cardEntry.showLoading();
        }
    }
    /* flag mapping
        flag 0 (0x1L): cardEntry
        flag 1 (0x2L): null
    flag mapping end*/

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Resets to just the listener bit, dropping any pending model bit, since the model bit
            // drives no view here.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only id 134 is handled; the cast throws if a different type is passed under that id.
        if (134 == variableId) {
            setCardEntry((com.telrotro.app.viewmodels.StripePaymentViewModel) variable);
            return true;
        }
        return false;
    }
}
