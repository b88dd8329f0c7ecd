/*
 * Abstract binding for the fragment_signup layout: it keeps references to the sign-up form's
 * inputs, their TextInputLayout wrappers, three switches, a country code picker and the submit
 * button, plus the LoginViewModel. Views come in by position through the constructor, and bind
 * builds the binding from a view using the layout id.
 */
package com.telrotro.app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.telrotro.app.primus.R;
import com.telrotro.app.viewmodels.LoginViewModel;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.hbb20.CountryCodePicker;

public abstract class SignupBinding extends ViewDataBinding {

    protected LoginViewModel mViewModel;
    public final EditText confirmInput;
    public final TextInputLayout confirmLayout;
    public final CountryCodePicker countryCodePicker;
    public final EditText emailInput;
    public final TextInputLayout emailLayout;
    public final LinearLayout formContainer;
    public final TextView footerText;
    public final TextView label;
    public final Switch marketingSwitch;
    public final EditText passwordInput;
    public final TextInputLayout passwordLayout;
    public final EditText phoneInput;
    public final TextInputLayout phoneLayout;
    public final Switch newsletterSwitch;
    /**
     * Unlike the other inputs, this one is typed as TextInputEditText.
     */
    public final TextInputEditText nameInput;
    public final TextInputLayout nameLayout;
    public final Button submitButton;
    public final Switch termsSwitch;
    public final TextView termsText;

    /**
     * Arguments are positional and in a different order from the field declarations, so matching
     * by type alone is wrong. switchR goes to termsSwitch, switchR2 to marketingSwitch and
     * switchR3 to newsletterSwitch. textView is label, textView2 is termsText and textView3 is
     * footerText. Each EditText is paired with the TextInputLayout that follows it.
     */
    protected SignupBinding(Object obj, View view, int i, CountryCodePicker countryCodePicker2, EditText editText, TextInputLayout textInputLayout, Switch switchR, TextView textView, EditText editText2, TextInputLayout textInputLayout2, EditText editText3, TextInputLayout textInputLayout3, TextInputEditText textInputEditText, TextInputLayout textInputLayout4, EditText editText4, TextInputLayout textInputLayout5, LinearLayout linearLayout, Button button, Switch switchR2, TextView textView2, TextView textView3, Switch switchR3) {
        super(obj, view, i);
        this.countryCodePicker = countryCodePicker2;
        this.phoneInput = editText;
        this.phoneLayout = textInputLayout;
        this.termsSwitch = switchR;
        this.label = textView;
        this.emailInput = editText2;
        this.emailLayout = textInputLayout2;
        this.passwordInput = editText3;
        this.passwordLayout = textInputLayout3;
        this.nameInput = textInputEditText;
        this.nameLayout = textInputLayout4;
        this.confirmInput = editText4;
        this.confirmLayout = textInputLayout5;
        this.formContainer = linearLayout;
        this.submitButton = button;
        this.marketingSwitch = switchR2;
        this.termsText = textView2;
        this.footerText = textView3;
        this.newsletterSwitch = switchR3;
    }

    /**
     * Implemented by the concrete binding for this layout, which stores the model in mViewModel.
     */
    public abstract void setViewModel(LoginViewModel loginViewModel);

    public static SignupBinding bind(View view) {
        // The cast holds only if the view was inflated from fragment_signup, since the layout id
        // selects the binding class.
        return (SignupBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_signup);
    }
}
