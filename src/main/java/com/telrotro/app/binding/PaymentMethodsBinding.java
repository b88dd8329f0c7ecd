/*
 * Abstract base for the fragment_payment_methods layout that exposes its RecyclerView as a public
 * field. bind() and inflate() both resolve the binding for an already inflated root through the
 * default binding component and cast it to this type.
 */
package com.telrotro.app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.telrotro.app.primus.R;

public abstract class PaymentMethodsBinding extends ViewDataBinding {
  public final RecyclerView paymentMethodsList;

  protected PaymentMethodsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView paymentMethodsList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.paymentMethodsList = paymentMethodsList;
  }

  public static PaymentMethodsBinding bind(View root) {
    return (PaymentMethodsBinding)ViewDataBinding.bind(androidx.databinding.DataBindingUtil.getDefaultComponent(), root, R.layout.fragment_payment_methods);
  }

  /**
   * Binds the already inflated root, as bind does; the screens call it by this name.
   */
  public static PaymentMethodsBinding inflate(View root) {
    return bind(root);
  }
}
