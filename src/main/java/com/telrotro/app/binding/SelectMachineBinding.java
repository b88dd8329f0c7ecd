/*
 * Concrete binding for the payment selection layout that routes clicks on three views to a
 * PaymentDialogViewModel and shows its balance text. On each rebind it takes the flags, reuses one
 * cached instance of each click listener class and points it at the current model. It then
 * attaches the listeners and sets the text as the dirty bits allow. Dirty bit 1 marks a new model,
 * bit 2 a change to property 21 and bit 4 a full invalidation.
 */
package com.telrotro.app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.telrotro.app.primus.R;
import com.telrotro.app.viewmodels.PaymentDialogViewModel;

public class SelectMachineBinding extends PaymentSelectionBinding {

    private static final SparseIntArray VIEW_IDS = new SparseIntArray();
    private final ScrollView scrollView;
    private final TextView selectMachineText;
    private final TextView continueText;
    /**
     * Created lazily in executeBindings and then reused across passes; withModel only changes the
     * model each one points at.
     */
    private AddLocationClickListener addLocationListener;
    private CancelPaymentClickListener continueListenerField;
    private SelectMachineClickListener selectMachineListener;
    private long dirtyFlags = -1L;

    static {
        VIEW_IDS.put(R.id.add_location_pin_card, 4);
        VIEW_IDS.put(R.id.select_machine_text, 5);
        VIEW_IDS.put(R.id.frameLayout, 6);
    }

    /**
     * Constructor that binds the views of an already inflated layout
     *
     * @param component
     *         The DataBindingComponent used by this binding
     * @param root
     *         The root view of the inflated layout
     */
    public SelectMachineBinding(final DataBindingComponent component,
                                final View root) {
        // Seven slots, indices 0 to 6: four from tags and slots 4 to 6 from the id map.
        this(component, root, ViewDataBinding.mapBindings(component, root, 7, null, VIEW_IDS));
    }

    // Receives the views mapped from the layout
    private SelectMachineBinding(final DataBindingComponent component,
                                 final View root,
                                 final Object[] bindings) {
        // Slot 4 is the add-location card, 3 the add-location text, 6 the frame layout and 5 the
        // select-machine text. The base keeps only slot 3.
        super(component, root, 1,
                (CardView) bindings[4],
                (TextView) bindings[3],
                (FrameLayout) bindings[6],
                (TextView) bindings[5]);
        this.addLocationCard.setTag(null);
        this.scrollView = (ScrollView) bindings[0];
        this.scrollView.setTag(null);
        // Slot 1 is a different view from the select_machine_text id mapped to slot 5. This one
        // receives the machine listener and the balance text.
        this.selectMachineText = (TextView) bindings[1];
        this.selectMachineText.setTag(null);
        this.continueText = (TextView) bindings[2];
        this.continueText.setTag(null);
        root.setTag(R.id.dataBinding, this);

        synchronized (this) {
            // Bit 4 is invalidate-all and matches masks 5 and 7, so the first pass attaches the
            // listeners and sets the text.
            this.dirtyFlags = 4L;
        }
        this.requestRebind();
    }

    @Override
    public void setSelectionModel(final PaymentDialogViewModel paymentViewModel) {
        // Slot 0 now observes this model, so its notifications reach onFieldChange.
        this.updateRegistration(0, paymentViewModel);
        this.paymentModel = paymentViewModel;

        synchronized (this) {
            this.dirtyFlags |= 1L;
        }

        // Notifies with variable id 95, the id setVariable accepts.
        this.notifyPropertyChanged(95);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {

        // Flush and gather invalidation flags
        long flags;
        CancelPaymentClickListener continueListener;
        SelectMachineClickListener machineListener;
        AddLocationClickListener locationListener;
        String balanceValue;

        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        // Grab a reference to the view model
        final PaymentDialogViewModel model = this.paymentModel;

        final long viewModelFlag = flags & 7L;
        if (viewModelFlag != 0L) {

            // Listeners need bit 1 or 4 and a non-null model. A property 21 change alone (bit 2)
            // skips this, and mask 5 below is then clear too, so the existing listeners stay
            // attached.
            if ((flags & 5L) != 0L && model != null) {

                if (this.continueListenerField == null) {
                    this.continueListenerField = new CancelPaymentClickListener();
                }

                // withModel returns the same cached instance, so a view can keep the very listener
                // object it already had, now pointing at the new model.
                continueListener = this.continueListenerField.withModel(model);

                if (this.selectMachineListener == null) {
                    this.selectMachineListener = new SelectMachineClickListener();
                }

                machineListener = this.selectMachineListener.withModel(model);

                if (this.addLocationListener == null) {
                    this.addLocationListener = new AddLocationClickListener();
                }

                locationListener = this.addLocationListener.withModel(model);
            } else {
                continueListener = null;
                machineListener = null;
                locationListener = null;
            }

            // The balance is read for any of the three bits, so a property 21 change refreshes the
            // text only.
            if (model != null) {
                balanceValue = model.getBalanceText();
            } else {
                balanceValue = null;
            }

        } else {
            balanceValue = null;
            continueListener = null;
            machineListener = null;
            locationListener = null;
        }


        // With a null model the three views get null listeners, which removes their click
        // handling.
        if ((flags & 5L) != 0L) {
            this.addLocationCard.setOnClickListener(locationListener);
            this.selectMachineText.setOnClickListener(machineListener);
            this.continueText.setOnClickListener(continueListener);
        }
        // For example, after onFieldChange with fieldId 21 the flags are 2: 2 & 7 is nonzero, so
        // the text is rewritten, while 2 & 5 is zero, so the listeners above are left as they
        // were.
        if (viewModelFlag != 0L) {
            TextViewBindingAdapter.setText(this.selectMachineText, balanceValue);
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
        if (localFieldId != 0) {
            return false;
        } else {
            // fieldId 0 (all properties) sets bit 1 and 21 sets bit 2; any other id returns false.
            switch (fieldId) {

                case 0:
                    synchronized (this) {
                        this.dirtyFlags |= 1L;
                    }
                    return true;

                case 21:
                    synchronized (this) {
                        this.dirtyFlags |= 2L;
                    }
                    return true;

                default:
                    return false;
            }
        }
    }

    /**
     * A convenience class to listen for clicks
     */
    public static class AddLocationClickListener implements View.OnClickListener {

        /**
         * Non-null whenever the listener is attached, because executeBindings calls withModel only
         * with a non-null model.
         */
        private PaymentDialogViewModel model;

        public AddLocationClickListener withModel(final PaymentDialogViewModel model) {
            this.model = model;
            return this;
        }

        /**
         * A click on the add-location text dismisses the dialog through the model.
         */
        @Override
        public void onClick(final View view) {
            model.dismissDialog();
        }

    }

    /**
     * A convenience class to listen for clicks
     */
    public static class SelectMachineClickListener implements View.OnClickListener {

        private PaymentDialogViewModel model;

        public SelectMachineClickListener withModel(final PaymentDialogViewModel model) {
            this.model = model;
            return this;
        }

        /**
         * A click on the select-machine text confirms the payment through the model.
         */
        @Override
        public void onClick(final View view) {
            model.confirmPayment();
        }

    }

    /**
     * A convenience class to listen for clicks
     */
    public static class CancelPaymentClickListener implements View.OnClickListener {

        private PaymentDialogViewModel model;

        public CancelPaymentClickListener withModel(final PaymentDialogViewModel model) {
            this.model = model;
            return this;
        }

        /**
         * A click on the continue text calls cancelPayment on the model.
         */
        @Override
        public void onClick(final View view) {
            model.cancelPayment();
        }

    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns the invalidate-all bit alone, replacing any pending bits.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // 95 matches the id setSelectionModel notifies with.
        if (95 == variableId) {
            setSelectionModel((PaymentDialogViewModel) variable);
            return true;
        }
        return false;
    }
}
