/*
 * Abstract base for a layout bound to an EmailVerifyViewModel. It exposes the title and subtitle
 * views as public fields and leaves setViewModel() to subclasses, which also fill the protected
 * viewModel field.
 */
package com.telrotro.app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.telrotro.app.viewmodels.EmailVerifyViewModel;

public abstract class FormBinding extends ViewDataBinding {
  public final TextView titleView;

  public final TextView subtitleView;

  protected EmailVerifyViewModel viewModel;

  protected FormBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleView, TextView subtitleView, Toolbar formToolbar, EditText inputOne) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleView = titleView;
    this.subtitleView = subtitleView;
  }

  public abstract void setViewModel(EmailVerifyViewModel viewModel);
}
