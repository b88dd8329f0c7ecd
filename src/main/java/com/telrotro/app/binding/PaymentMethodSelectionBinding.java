/*
 * Abstract base that CashOptionBinding extends, passing it the card and title views and filling
 * mViewModel. bind() resolves the binding for an inflated root through the default binding
 * component and the fragment_payment_method_selection layout, then casts it to this type.
 */
package com.telrotro.app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.telrotro.app.primus.R;
import com.telrotro.app.viewmodels.NavigationViewModel;

public abstract class PaymentMethodSelectionBinding extends ViewDataBinding {
  public final TextView titleLabel;

  /**
   * Written by the subclass's setViewModel() and read on every rebind.
   */
  protected NavigationViewModel mViewModel;

  protected PaymentMethodSelectionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView addLocationPinCard, TextView titleLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleLabel = titleLabel;
  }

  public static PaymentMethodSelectionBinding bind(View root) {
    return (PaymentMethodSelectionBinding)ViewDataBinding.bind(androidx.databinding.DataBindingUtil.getDefaultComponent(), root, R.layout.fragment_payment_method_selection);
  }

  /**
   * Binds the already inflated root, as bind does; the screens call it by this name.
   */
  public static PaymentMethodSelectionBinding inflate(View root) {
    return bind(root);
  }

  public abstract void setViewModel(NavigationViewModel viewModel);
}
