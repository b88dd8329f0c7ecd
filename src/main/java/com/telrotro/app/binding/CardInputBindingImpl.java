/*
 * Concrete binding for the card payment layout that wires the submit button to the payment screen.
 * Construction maps the layout's views into a nine-slot array, hands them to the base class and
 * schedules a first rebind; executeBindings then installs a PositionClickListener on the submit
 * button. A click reaches onItemClick, which reads the view model's activity and calls
 * submitPayment on it. Dirty bit 1 marks a model change and bit 2 a full invalidation; only bit 2
 * leads to work in executeBindings.
 */
package com.telrotro.app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.telrotro.app.activities.MercadoPaymentActivity;
import com.telrotro.app.listeners.PositionClickListener;
import com.telrotro.app.primus.R;
import com.telrotro.app.viewmodels.MercadoPaymentViewModel;
import com.google.android.material.textfield.TextInputLayout;
import com.stripe.android.view.CardInputWidget;

import kotlin.jvm.internal.Intrinsics;

public class CardInputBindingImpl extends CardInputBinding implements PositionClickListener.ItemClickCallback {

    /**
     * Maps ids of views without binding tags to array slots for mapBindings. Slots 0 and 1
     * (container and submit button) are absent here because those views are found through their
     * tags.
     */
    private static final SparseIntArray VIEW_IDS = new SparseIntArray();
    private final View.OnClickListener submitListener;
    /**
     * Starts with all bits set (-1), so the object reports pending bindings until the constructor
     * narrows the value to the invalidate-all bit.
     */
    private long dirtyFlags = -1L;

    static {
        VIEW_IDS.put(R.id.toolbar, 2);
        VIEW_IDS.put(R.id.name_layout, 3);
        VIEW_IDS.put(R.id.name, 4);
        VIEW_IDS.put(R.id.document_layout, 5);
        VIEW_IDS.put(R.id.document, 6);
        VIEW_IDS.put(R.id.typePicker, 7);
        VIEW_IDS.put(R.id.card_input_widget, 8);
    }

    /**
     * Constructor that binds the views of an already inflated layout
     *
     * @param component
     *         The DataBindingComponent used by this binding
     * @param root
     *         The root view of the inflated layout
     */
    public CardInputBindingImpl(final DataBindingComponent component,
                                final View root) {
        // Nine slots, indices 0 to 8: two tagged views plus the seven id-mapped ones.
        this(component, root, ViewDataBinding.mapBindings(component, root, 9, null, VIEW_IDS));
    }

    // Receives the views mapped from the layout
    private CardInputBindingImpl(final DataBindingComponent component,
                                 final View root,
                                 final Object[] bindings) {

        // Slots map to parameters by index: 8 card widget, 0 root container, 6 document, 5
        // document layout, 4 name, 3 name layout, 1 submit button, 2 toolbar, 7 picker. The field
        // count of 1 reserves the single observable slot that setCardModel uses.
        super(component, root, 1,
                (CardInputWidget) bindings[8],
                (LinearLayout) bindings[0],
                (EditText) bindings[6],
                (TextInputLayout) bindings[5],
                (EditText) bindings[4],
                (TextInputLayout) bindings[3],
                (Button) bindings[1],
                (Toolbar) bindings[2],
                (NumberPicker) bindings[7]);
        // Clears the binding tags the layout put on these views, now that they have been mapped.
        this.cardContainer.setTag(null);
        this.submitButton.setTag(null);
        // Registers this binding on the root view under the dataBinding tag, so the library can
        // find it later from the view.
        root.setTag(R.id.dataBinding, this);
        // The id 1 comes back to onItemClick as position. The callback does not read it, since
        // only one view uses this listener.
        this.submitListener = new PositionClickListener(this, 1);

        // Bit 2 is the invalidate-all flag. Setting it before requestRebind makes the first
        // executeBindings attach the submit listener.
        synchronized (this) {
            this.dirtyFlags = 2L;
        }
        this.requestRebind();
    }

    @Override
    public void setCardModel(final MercadoPaymentViewModel model) {
        // Observable slot 0 now watches this model, so its property changes arrive in
        // onFieldChange with localFieldId 0.
        this.updateRegistration(0, model);
        this.cardModel = model;

        synchronized (this) {
            this.dirtyFlags |= 1L;
        }

        // Notifies with variable id 144, the same id setVariable accepts.
        this.notifyPropertyChanged(144);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(final int position, final View view) {

        // Grab a reference to the view model
        final MercadoPaymentViewModel viewModel = this.cardModel;
        // With no model set, a click does nothing.
        final boolean hasModel = (viewModel != null);

        if (hasModel) {

            final MercadoPaymentActivity activity = viewModel.activity;
            // A null activity raises Kotlin's uninitialized-property exception naming listener.
            // The throw null after it is never reached; it only lets the compiler see that the
            // branch ends.
            if (activity == null) {
                Intrinsics.throwUninitializedPropertyAccessException("listener");
                throw null;
            }

            activity.submitPayment();
        }
    }

    @Override
    protected void executeBindings() {

        // Flush and gather invalidation flags
        long flags;

        synchronized (this) {
            // Reads and clears the flags under the lock, so changes that arrive during this pass
            // set fresh bits for the next one.
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        // Only the invalidate-all bit matters here. A model swap (bit 1) alone leaves the listener
        // in place, and that is enough because onItemClick reads cardModel at click time.
        if ((flags & 2L) != 0L) {
            this.submitButton.setOnClickListener(submitListener);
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
        // Only slot 0, the view model, is observed. fieldId 0 means all its properties changed and
        // sets bit 1; other property ids return false and set no bit.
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
            // Assigns just bit 2 rather than OR-ing it in, which drops any pending bit 1; a full
            // rebind covers that change anyway.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (144 == variableId) {
            setCardModel((MercadoPaymentViewModel) variable);
            return true;
        }
        return false;
    }
}
