/*
 * Exposes the title, the balance text and the amount SeekBar of the fragment_auto_recharge layout
 * as fields, and holds the RechargeViewModel that a concrete subclass binds into the other views.
 * The constructor only stores what the subclass passes in.
 */
package com.telrotro.app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.telrotro.app.primus.R;
import com.telrotro.app.viewmodels.RechargeViewModel;

public abstract class AutoRechargeFragmentBinding extends ViewDataBinding {
  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView balanceText;

  @NonNull
  public final SeekBar amountSlider;

  /**
   * Null until setModel runs; the subclass reads it on each binding pass.
   */
  protected RechargeViewModel mModel;

  protected AutoRechargeFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView autoRechargeCard, TextView titleText, TextView balanceText,
      SeekBar creditAmountSlider, FrameLayout frameLayout, RelativeLayout rootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.balanceText = balanceText;
    this.amountSlider = creditAmountSlider;
  }

  public abstract void setModel(@Nullable RechargeViewModel model);

  /**
   * Resolves the binding for a view already inflated from fragment_auto_recharge, using the
   * default binding component.
   */
  public static AutoRechargeFragmentBinding bind(@NonNull View view) {
    return (AutoRechargeFragmentBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_auto_recharge);
  }
}
