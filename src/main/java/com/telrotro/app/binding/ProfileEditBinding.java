/*
 * Abstract base for the profile edit layout, extended by SignUpBinding, holding as public final
 * fields the views that subclasses bind to a SettingsViewModel2. The constructor receives every
 * view of the layout and keeps the inputs, switches, labels and the two clickable containers. Of
 * the text input layouts it keeps only localeLayout, as layoutOne. bind() resolves the binding for
 * the fragment_my_profile_edit layout through the default binding component.
 */
package com.telrotro.app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.telrotro.app.primus.R;
import com.telrotro.app.viewmodels.SettingsViewModel2;
import com.google.android.material.textfield.TextInputLayout;

public abstract class ProfileEditBinding extends ViewDataBinding {
  public final RelativeLayout containerOne;

  public final RelativeLayout containerTwo;

  public final EditText inputOne;

  public final Switch toggleOne;

  public final TextView labelOne;

  public final EditText inputTwo;

  public final EditText inputThree;

  public final EditText inputFour;

  public final TextInputLayout layoutOne;

  public final EditText inputFive;

  public final Switch toggleTwo;

  public final TextView labelTwo;

  /**
   * Written by the subclass's setViewModel() and read by its text watchers, which skip their
   * update while it is null.
   */
  protected SettingsViewModel2 mViewModel;

  protected ProfileEditBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout containerOne, RelativeLayout containerTwo,
      EditText inputOne, TextInputLayout emailLayout, Switch toggleOne, TextView labelOne,
      EditText inputTwo, TextInputLayout firstLayout, EditText inputThree, TextInputLayout lastLayout,
      EditText inputFour, TextInputLayout localeLayout, EditText inputFive, TextInputLayout phoneLayout,
      LinearLayout containerLayout, Switch toggleTwo, TextView labelTwo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.containerOne = containerOne;
    this.containerTwo = containerTwo;
    this.inputOne = inputOne;
    this.toggleOne = toggleOne;
    this.labelOne = labelOne;
    this.inputTwo = inputTwo;
    this.inputThree = inputThree;
    this.inputFour = inputFour;
    // layoutOne comes from the localeLayout argument; SignUpBinding passes bindings[18] there.
    this.layoutOne = localeLayout;
    this.inputFive = inputFive;
    this.toggleTwo = toggleTwo;
    this.labelTwo = labelTwo;
  }

  public static ProfileEditBinding bind(View root) {
    return (ProfileEditBinding)ViewDataBinding.bind(androidx.databinding.DataBindingUtil.getDefaultComponent(), root, R.layout.fragment_my_profile_edit);
  }

  /**
   * Binds the already inflated root, as bind does; the screens call it by this name.
   */
  public static ProfileEditBinding inflate(View root) {
    return bind(root);
  }

  public abstract void setViewModel(SettingsViewModel2 viewModel);
}
