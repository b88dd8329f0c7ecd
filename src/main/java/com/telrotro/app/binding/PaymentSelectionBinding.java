/*
 * Abstract data-binding base for the payment selection layout. It keeps the add-location text view
 * and a PaymentDialogViewModel that a subclass sets through setSelectionModel. The static bind
 * attaches a binding to an already inflated view, using the default component and the
 * fragment_payment_selection layout id.
 */
package com.telrotro.app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.telrotro.app.primus.R;
import com.telrotro.app.viewmodels.PaymentDialogViewModel;

public abstract class PaymentSelectionBinding extends ViewDataBinding {

    public final TextView addLocationCard;
    protected PaymentDialogViewModel paymentModel;

    protected PaymentSelectionBinding(final Object component, final View root,
                                      final int fieldCount, final CardView addLocationPinCard,
                                      final TextView addLocationCard,
                                      final FrameLayout frameLayout,
                                      final TextView selectMachineText) {
        super(component, root, fieldCount);
        // Only the text view is stored; the card, frame layout and select-machine text are dropped
        // here and kept by subclasses if needed.
        this.addLocationCard = addLocationCard;
    }

    public static PaymentSelectionBinding bind(final View root) {
        // The cast relies on the library returning this layout's binding class for the given
        // layout id.
        return ((PaymentSelectionBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), root,
                R.layout.fragment_payment_selection));
    }

    public abstract void setSelectionModel(final PaymentDialogViewModel paymentViewModel);

}
