/*
 * Abstract base for the dryer payment layout's binding: it keeps the time slider, the payment
 * layout, the power switch and the status text as public fields, and declares the setter for the
 * PaymentViewModel2 variable, which a subclass implements along with the binding logic.
 */
package com.telrotro.app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.telrotro.app.primus.R;
import com.telrotro.app.viewmodels.PaymentViewModel2;

public abstract class DryerPaymentBinding extends ViewDataBinding  {

    @Nullable
    protected PaymentViewModel2 mDryerPaymentModel;
    @NonNull
    public final SeekBar timeSlider;
    @NonNull
    public final LinearLayout paymentLayout;
    @NonNull
    public final Switch powerSwitch;
    @NonNull
    public final TextView statusText;

    protected DryerPaymentBinding(@NonNull Object _bindingComponent, @NonNull View _root, int _localFieldCount
        , @NonNull SeekBar timeSlider
        , @NonNull LinearLayout paymentLayout
        , @NonNull TextView machineSubStatus
        , @NonNull TextView useRewardsSubtitle
        , @NonNull Switch powerSwitch
        , @NonNull TextView statusText
        , @NonNull ImageView washerOrTimerBk
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.timeSlider = timeSlider;
        this.paymentLayout = paymentLayout;
        this.powerSwitch = powerSwitch;
        this.statusText = statusText;
    }
    /**
     * Finds or creates the binding for a view inflated from fragment_dryer_payment through the
     * default component; the cast assumes that layout.
     */
    @NonNull
    public static DryerPaymentBinding bind(@NonNull View view) {
        return (DryerPaymentBinding)ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_dryer_payment);
    }

    /**
     * The bound model is kept in mDryerPaymentModel, and this class offers no getter for it.
     */
    public abstract void setDryerPaymentModel(@Nullable PaymentViewModel2 DryerPaymentModel);
}
