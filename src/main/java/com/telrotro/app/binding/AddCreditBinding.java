/*
 * Abstract binding for the fragment_add_credit layout that holds the seek bar and its labels, the
 * add-card button and the PaymentMethodViewModel. The bind factory looks the binding up by layout
 * id and casts the result.
 */
package com.telrotro.app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.telrotro.app.primus.R;
import com.telrotro.app.views.TickSeekBar;
import com.telrotro.app.viewmodels.PaymentMethodViewModel;

public abstract class AddCreditBinding extends ViewDataBinding {

    protected PaymentMethodViewModel mViewModel;
    public final TextView maxLabel;
    public final TextView minLabel;
    public final TextView addCardButton;
    public final TickSeekBar seekBar;
    public final TextView balanceLabel;

    /**
     * Views arrive by position, and the TextView order differs from the field order: textView goes
     * to addCardButton, then textView2 to maxLabel, textView3 to minLabel and textView4 to balanceLabel.
     */
    protected AddCreditBinding(Object obj, View view, int i, CardView cardView, TextView textView, TickSeekBar tickSeekBar, TextView textView2, TextView textView3, TextView textView4) {
        super(obj, view, i);
        this.maxLabel = textView2;
        this.minLabel = textView3;
        this.addCardButton = textView;
        this.seekBar = tickSeekBar;
        this.balanceLabel = textView4;
    }

    public abstract void setViewModel(PaymentMethodViewModel paymentMethodViewModel);

    public static AddCreditBinding bind(View view) {
        // The layout id decides which binding class the library builds for the view, and the cast
        // relies on that class being an AddCreditBinding.
        return (AddCreditBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_add_credit);
    }
}
