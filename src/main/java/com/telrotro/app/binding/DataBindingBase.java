/*
 * Holds the seven action rows and the switch of the settings layout as public fields that screens
 * reach directly, plus the view model a subclass binds them to. Instances come from bind, which
 * passes the view and this layout's id to the data binding library and casts the binding it
 * returns.
 */
package com.telrotro.app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.telrotro.app.primus.R;
import com.telrotro.app.viewmodels.PaymentMethodsViewModel;

/**
 * Base binding of fragment_settings (the room settings screen). It exposes the action rows and
 * the verified switch; AccountBinding binds them to a PaymentMethodsViewModel.
 */
public abstract class DataBindingBase extends ViewDataBinding {
    @NonNull
    public final TextView clearTokensButton;
    @NonNull
    public final TextView studentButton;
    @NonNull
    public final TextView refreshButton;
    @NonNull
    public final TextView paymentMethodsButton;
    @NonNull
    public final TextView syncButton;
    @NonNull
    public final TextView saveButton;
    @NonNull
    public final TextView removeLocationButton;
    @NonNull
    public final SwitchCompat verifiedSwitch;

    /**
     * Holds the model for subclasses; it is null until one is stored.
     */
    protected PaymentMethodsViewModel mViewModel;

    protected DataBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
            TextView clearTokensButton, TextView studentButton, TextView refreshButton,
            TextView paymentMethodsButton, TextView syncButton, TextView saveButton,
            TextView removeLocationButton, SwitchCompat verifiedSwitch) {
        // _localFieldCount is the number of observable slots the subclass uses for change
        // tracking; the views are stored as given.
        super(_bindingComponent, _root, _localFieldCount);
        this.clearTokensButton = clearTokensButton;
        this.studentButton = studentButton;
        this.refreshButton = refreshButton;
        this.paymentMethodsButton = paymentMethodsButton;
        this.syncButton = syncButton;
        this.saveButton = saveButton;
        this.removeLocationButton = removeLocationButton;
        this.verifiedSwitch = verifiedSwitch;
    }

    public abstract void setViewModel(@Nullable PaymentMethodsViewModel viewModel);

    /**
     * Binds an inflated fragment_settings view with the default DataBindingComponent.
     */
    public static DataBindingBase bind(@NonNull View view) {
        // The view must be the root of an inflated fragment_settings, or the cast fails; the
        // component used is whatever DataBindingUtil holds as its default.
        return (DataBindingBase) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_settings);
    }
}
