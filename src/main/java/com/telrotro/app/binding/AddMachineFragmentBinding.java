/*
 * Holds the views of the fragment_add_machine layout that callers touch directly, plus the
 * SettingsViewModel that a concrete subclass binds into them. The constructor only stores the view
 * references the subclass hands over, and bind resolves the binding for a view that is already
 * inflated.
 */
package com.telrotro.app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.telrotro.app.primus.R;
import com.telrotro.app.viewmodels.SettingsViewModel;

public abstract class AddMachineFragmentBinding extends ViewDataBinding {
  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView balanceText;

  @NonNull
  public final FrameLayout cardFrame;

  @NonNull
  public final EditText machineIdInput;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Current model, null until setModel is called; the subclass reads it on every binding pass.
   */
  protected SettingsViewModel mModel;

  protected AddMachineFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView addLocationPinCard, TextView titleText, TextView balanceText,
      FrameLayout cardFrame, EditText machineIdInput, TextView secondaryAction,
      FrameLayout rootLayout, ProgressBar progressBar, TextView selectMachineText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.balanceText = balanceText;
    this.cardFrame = cardFrame;
    this.machineIdInput = machineIdInput;
    this.statusText = secondaryAction;
    this.progressBar = progressBar;
  }

  public abstract void setModel(@Nullable SettingsViewModel model);

  /**
   * Uses the app-wide default binding component, and the view passed in must be the root of the
   * fragment_add_machine layout.
   */
  public static AddMachineFragmentBinding bind(@NonNull View view) {
    return (AddMachineFragmentBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_add_machine);
  }
}
