/*
 * Holds the views of the fragment_aux_funds_login layout that callers reach directly: the title,
 * the email and password inputs, the submit button, the form container and the error text. It also
 * holds the AuxFundsLoginViewModel for the concrete subclass to bind. The constructor stores the
 * views it is given, and bind resolves the binding for an inflated view.
 */
package com.telrotro.app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.telrotro.app.primus.R;
import com.telrotro.app.viewmodels.AuxFundsLoginViewModel;
import com.google.android.material.textfield.TextInputEditText;

public abstract class FragmentAuxFundsLoginBinding extends ViewDataBinding {
  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextInputEditText emailInput;

  @NonNull
  public final EditText passwordInput;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final LinearLayout formLayout;

  @NonNull
  public final TextView errorText;

  /**
   * Model shared with the subclass; it stays null until setModel is called.
   */
  protected AuxFundsLoginViewModel mModel;

  protected FragmentAuxFundsLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleText, RelativeLayout rootLayout, TextInputEditText emailInput,
      EditText passwordInput, Button submitButton, LinearLayout formLayout, TextView errorText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.emailInput = emailInput;
    this.passwordInput = passwordInput;
    this.submitButton = submitButton;
    this.formLayout = formLayout;
    this.errorText = errorText;
  }

  /**
   * Returns whatever setModel last stored, which is null before the first call.
   */
  @Nullable
  public AuxFundsLoginViewModel getModel() {
    return mModel;
  }

  public abstract void setModel(@Nullable AuxFundsLoginViewModel model);

  /**
   * Resolves the binding for a view inflated from fragment_aux_funds_login through the default
   * binding component.
   */
  public static FragmentAuxFundsLoginBinding bind(@NonNull View view) {
    return (FragmentAuxFundsLoginBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_aux_funds_login);
  }
}
