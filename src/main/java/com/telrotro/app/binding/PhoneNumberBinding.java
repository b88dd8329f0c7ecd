/*
 * Abstract data-binding base for the phone number entry layout. It exposes the containers, country
 * code picker, labels, phone input and submit button as public fields, plus a TransactionViewModel
 * that a subclass sets through setPhoneModel. The static bind attaches a binding to an inflated
 * fragment_phone_number view using the default component.
 */
package com.telrotro.app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.telrotro.app.primus.R;
import com.telrotro.app.viewmodels.TransactionViewModel;
import com.hbb20.CountryCodePicker;

public abstract class PhoneNumberBinding extends ViewDataBinding {

    public final LinearLayout phoneContainer;

    public final TextView submitButtonLabel;

    public final CountryCodePicker countryCodePicker;

    public final TextView codeLabel;

    public final TextView hintLabel;

    public final EditText phoneInput;

    public final TextView errorLabel;

    public final LinearLayout submitButton;

    protected TransactionViewModel phoneModel;

    protected PhoneNumberBinding(final Object component, final View root,
                                 final int fieldCount, final LinearLayout phoneContainer,
                                 final TextView buttonLabel,
                                 final CountryCodePicker countryCodePicker,
                                 final TextView codeLabel, final TextView hintLabel,
                                 final EditText phoneInput, final TextView errorLabel,
                                 final LinearLayout submitButton) {
        super(component, root, fieldCount);
        this.phoneContainer = phoneContainer;
        // The buttonLabel parameter becomes submitButtonLabel, while the LinearLayout parameter
        // submitButton is the clickable container. Assignment order differs from declaration
        // order, which has no effect because each final field is set once.
        this.submitButtonLabel = buttonLabel;
        this.countryCodePicker = countryCodePicker;
        this.codeLabel = codeLabel;
        this.hintLabel = hintLabel;
        this.submitButton = submitButton;
        this.phoneInput = phoneInput;
        this.errorLabel = errorLabel;
    }

    public static PhoneNumberBinding bind(final View root) {
        // The cast relies on the library mapping fragment_phone_number to this binding type.
        return ((PhoneNumberBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), root,
                R.layout.fragment_phone_number));
    }

    public abstract void setPhoneModel(final TransactionViewModel phoneViewModel);

}
