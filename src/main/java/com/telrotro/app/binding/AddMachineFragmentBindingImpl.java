/*
 * Keeps the add-machine screen in step with a SettingsViewModel in both directions. setModel and
 * the model's property-change callbacks (onFieldChange into onChangeModel) only set bits in
 * mDirtyFlags and ask for a rebind. executeBindings later takes and clears those bits and writes
 * only the views whose mask matches. The loading state drives the input, the status text, the
 * colours, the progress bar and the visibility of a secondary view. Text typed into machineIdInput
 * flows back through an inverse listener to setMachineId, and three small reusable click listeners
 * forward taps to the model.
 */
package com.telrotro.app.binding;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.telrotro.app.primus.R;
import com.telrotro.app.viewmodels.SettingsViewModel;

public class AddMachineFragmentBindingImpl extends AddMachineFragmentBinding  {

  /**
   * Maps views that have an id but no binding expression to their slots in the bindings array; the
   * eight bound views take slots 0 to 7, and mapBindings fills slots 8 to 10 from this table.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.root_layout, 8);
    sViewsWithIds.put(R.id.add_location_pin_card, 9);
    sViewsWithIds.put(R.id.select_machine_text, 10);
  }
  // views
  @NonNull
  private final ScrollView mboundView0;
  /**
   * TextView at slot 4 with no public field; it gets the PrimaryClickListener, and its visibility
   * follows the loading and primary-enabled state.
   */
  @NonNull
  private final TextView mboundView4;
  // variables
  private AddMachineFragmentBindingImpl.SecondaryClickListener mModelIOnForgotPassword;
  /**
   * Listener instances are created on first use and then reused, with setValue pointing them at
   * whichever model is current.
   */
  private AddMachineFragmentBindingImpl.PrimaryClickListener mModelIOnFinishAccount;
  private AddMachineFragmentBindingImpl.ActionClickListener mModelIOnLogin;
  /**
   * Runs from the text watcher that executeBindings installs, after each edit: it reads the
   * current text of machineIdInput and passes it to setMachineId. With no model set, the edit is
   * dropped and stays only in the view.
   */
  private InverseBindingListener androidDatabindingInverseBindingListenerMachineIdInputTextAttrChanged = new InverseBindingListener() {
    @Override
    public void onChange() {
      // Inverse of model.machineId
      //         is model.setMachineId((java.lang.String) callbackArg_0)
      java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(machineIdInput);
      // model != null
      boolean modelJavaLangObjectNull = false;
      // model
      com.telrotro.app.viewmodels.SettingsViewModel model = mModel;

      modelJavaLangObjectNull = (model) != (null);
      if (modelJavaLangObjectNull) {
        model.setMachineId(((java.lang.String) callbackArg_0));
      }
    }
  };
  // old state
  private long mDirtyFlags = -1L;
  
  /**
   * mapBindings walks the inflated tree and collects 11 views, the tagged ones by index and the
   * rest through sViewsWithIds.
   */
  public AddMachineFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, null, sViewsWithIds));
  }
  
  private AddMachineFragmentBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Passes 1 as the local field count, because only the model is observed, as local field id 0
    // in onFieldChange.
    super(bindingComponent, root, 1
        , (CardView) bindings[9]
        , (TextView) bindings[1]
        , (TextView) bindings[3]
        , (FrameLayout) bindings[6]
        , (EditText) bindings[2]
        , (TextView) bindings[7]
        , (FrameLayout) bindings[8]
        , (ProgressBar) bindings[5]
        , (TextView) bindings[10]
        );
    this.titleText.setTag(null);
    this.balanceText.setTag(null);
    this.cardFrame.setTag(null);
    this.machineIdInput.setTag(null);
    this.mboundView0 = (ScrollView) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView4 = (TextView) bindings[4];
    this.mboundView4.setTag(null);
    this.statusText.setTag(null);
    this.progressBar.setTag(null);
    // Stores this binding on the root view, so a later lookup on the same view returns this
    // instance instead of building a new one.
    root.setTag(R.id.dataBinding, this);
    synchronized(this) {
        // Replaces the all-ones start value with the full-rebind bit 0x10, which every mask in
        // executeBindings includes, so the first pass writes every view even without a model.
        mDirtyFlags = 0x10L;
    }
    requestRebind();
  }
  
  @Override
  public boolean hasPendingBindings() {
    // Reports pending work while any dirty bit has not yet been consumed by executeBindings.
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void setModel(@Nullable com.telrotro.app.viewmodels.SettingsViewModel Model) {
    // Registers the model under local field id 0, so its property-change callbacks arrive in
    // onFieldChange; passing null removes the previous registration.
    updateRegistration(0, Model);
    this.mModel = Model;
    synchronized(this) {
      // Bit 0x1 is in every mask, so a new model refreshes the listeners, the text and all
      // loading-dependent views.
      mDirtyFlags |= 0x1L;
    }
    // Notifies this binding's own listeners under variable id 8, the same id that setVariable
    // accepts.
    notifyPropertyChanged(8);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Returning true tells the base class that the change was recorded and a rebind should be
    // scheduled.
    switch (localFieldId) {
        case 0 :
            return onChangeModel((com.telrotro.app.viewmodels.SettingsViewModel) object, fieldId);
    }
    return false;
  }
  private boolean onChangeModel(com.telrotro.app.viewmodels.SettingsViewModel Model, int fieldId) {
    // Property id 0 means all properties changed, so it sets the same bit as a new model.
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    else if (fieldId == 67) {
      // Bit 0x2 is read by the 0x13 and 0x1b masks, so this change restyles the loading-dependent
      // views and recomputes the visibility of mboundView4.
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    else if (fieldId == 77) {
      // Bit 0x4 appears only in the 0x15 mask, which rewrites the text of machineIdInput.
      synchronized(this) {
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    else if (fieldId == 98) {
      // Bit 0x8 belongs only to the 0x1b mask, which re-reads the loading flag and recomputes the
      // visibility of mboundView4 without restyling.
      synchronized(this) {
        mDirtyFlags |= 0x8L;
      }
      return true;
    }
    // Other property ids are ignored and cause no rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Takes and clears the flags under the lock, so a change that arrives during this pass sets
    // fresh bits and triggers another pass instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // The model is read once per pass; every value below keeps its null, false or 0 default when
    // the model is null.
    com.telrotro.app.viewmodels.SettingsViewModel model = mModel;
    com.telrotro.app.binding.AddMachineFragmentBindingImpl.SecondaryClickListener AddMachineViewModelIOnForgotPassword = null;
    com.telrotro.app.binding.AddMachineFragmentBindingImpl.PrimaryClickListener AddMachineViewModelIOnFinishAccount = null;
    com.telrotro.app.binding.AddMachineFragmentBindingImpl.ActionClickListener AddMachineViewModelIOnLogin = null;
    java.lang.String modelGetMachineId = null;
    boolean modelIsLoading = false;
    boolean modelIsNotLoading = false;
    java.lang.String resourcesGetStringModelIsLoadingValue1ValueAddMachineStringValueContinue_str = null;
    int modelIsLoadingViewVISIBLEViewGONE = 0;
    android.graphics.drawable.Drawable modelIsLoadingValue1BrandButtonDisabledBrandButtonOrange = null;
    int modelIsLoadingViewINVISIBLEViewVISIBLE = 0;
    int modelIsLoadingParentMachineIdInputPrimaryTextInverseViewProfile = 0;
    int modelIsLoadingCardFrameTextColorProfileColorPrimary = 0;
    boolean modelNotIsPrimaryEnabled = false;
    // Starts as true so mboundView4 stays hidden while loading, because the code below only
    // overwrites it when not loading.
    boolean mboundView4Hidden = true;
    int mboundView4Visibility = 0;

    // 0x1f is the union of all five change bits; bits 0x20 and above are set only locally during
    // this pass.
    if ((dirtyFlags & 0x1fL) != 0) {

        // With no model these listener locals stay null, and the setOnClickListener calls below
        // then clear the click handlers.
        if ((dirtyFlags & 0x11L) != 0 && model != null) {
            // read model::onSecondaryClicked
            AddMachineViewModelIOnForgotPassword = ((mModelIOnForgotPassword == null) ? (mModelIOnForgotPassword = new SecondaryClickListener()) : mModelIOnForgotPassword).setValue(model);
            // read model::onPrimaryClicked
            AddMachineViewModelIOnFinishAccount = ((mModelIOnFinishAccount == null) ? (mModelIOnFinishAccount = new PrimaryClickListener()) : mModelIOnFinishAccount).setValue(model);
            // read model::onActionClicked
            AddMachineViewModelIOnLogin = ((mModelIOnLogin == null) ? (mModelIOnLogin = new ActionClickListener()) : mModelIOnLogin).setValue(model);
        }
        if ((dirtyFlags & 0x15L) != 0 && model != null) {
            // read model.getMachineId()
            modelGetMachineId = model.getMachineId();
        }
        // Mask 0x1b covers a new model, a full rebind and property bits 0x2 and 0x8.
        if ((dirtyFlags & 0x1bL) != 0) {
            if (model != null) {
                // read model.isLoading()
                modelIsLoading = model.isLoading();
            }
            // Records the branch in the local copy only; the 0x20 (not loading) bit is what later
            // allows the isPrimaryEnabled read.
            if (modelIsLoading) {
                dirtyFlags |= 0x40L;
            }
            else {
                dirtyFlags |= 0x20L;
            }
            if ((dirtyFlags & 0x13L) != 0) {
                if (modelIsLoading) {
                    dirtyFlags |= 0x100L | 0x400L | 0x4000L | 0x10000L | 0x40000L | 0x100000L | 0x400000L;
                }
                else {
                    dirtyFlags |= 0x80L | 0x200L | 0x2000L | 0x8000L | 0x20000L | 0x80000L | 0x200000L;
                }
            }
            // Example with isLoading true: statusText shows the searching string, machineIdInput
            // gets the brand_button_disabled background and textColorProfile text, balanceText
            // becomes INVISIBLE, the card frame turns textColorProfile and progressBar becomes
            // VISIBLE. With false the result is continue_str, the orange background, colorPrimary
            // and a GONE progress bar.
            if ((dirtyFlags & 0x13L) != 0) {
                // read !model.isLoading
                modelIsNotLoading = !modelIsLoading;
                // read model.isLoading ? @string/searching : @string/continue_str
                resourcesGetStringModelIsLoadingValue1ValueAddMachineStringValueContinue_str = statusText.getResources().getString(((modelIsLoading) ? (R.string.searching) : (R.string.continue_str)));
                // read model.isLoading ? View.VISIBLE : View.GONE
                modelIsLoadingViewVISIBLEViewGONE = ((modelIsLoading) ? (View.VISIBLE) : (View.GONE));
                // read model.isLoading ? @drawable/brand_button_disabled : @drawable/brand_button_orange
                modelIsLoadingValue1BrandButtonDisabledBrandButtonOrange = androidx.appcompat.content.res.AppCompatResources.getDrawable(machineIdInput.getContext(), ((modelIsLoading) ? (R.drawable.brand_button_disabled) : (R.drawable.brand_button_orange)));
                // read model.isLoading ? View.INVISIBLE : View.VISIBLE
                modelIsLoadingViewINVISIBLEViewVISIBLE = ((modelIsLoading) ? (View.INVISIBLE) : (View.VISIBLE));
                // read model.isLoading ? @color/textColorProfile : @color/colorPrimary
                modelIsLoadingParentMachineIdInputPrimaryTextInverseViewProfile = ((modelIsLoading) ? (getColorFromResource(machineIdInput, R.color.textColorProfile)) : (getColorFromResource(machineIdInput, R.color.colorPrimary)));
                // read model.isLoading ? @color/textColorProfile : @color/colorPrimary
                modelIsLoadingCardFrameTextColorProfileColorPrimary = ((modelIsLoading) ? (getColorFromResource(cardFrame, R.color.textColorProfile)) : (getColorFromResource(cardFrame, R.color.colorPrimary)));
            }
        }
    }
    // Reached only when not loading, so the primary-enabled check is skipped while loading; a null
    // model counts as not enabled.
    if ((dirtyFlags & 0x20L) != 0) {
        // read !model.isPrimaryEnabled()
        modelNotIsPrimaryEnabled = !((model != null) ? (model.isPrimaryEnabled()) : (false));
    }
    // Worked cases: loading gives GONE; not loading with isPrimaryEnabled false gives GONE; not
    // loading with isPrimaryEnabled true gives VISIBLE.
    if ((dirtyFlags & 0x1bL) != 0) {
        // hidden while loading, otherwise hidden when the primary option is not enabled
        if (!modelIsLoading) {
            mboundView4Hidden = modelNotIsPrimaryEnabled;
        }
        dirtyFlags |= ((mboundView4Hidden) ? (0x1000L) : (0x800L));
        mboundView4Visibility = ((mboundView4Hidden) ? (View.GONE) : (View.VISIBLE));
    }
    if ((dirtyFlags & 0x11L) != 0) {
        // A tap on titleText calls goBack, a tap on mboundView4 calls openQrCodeScan, and a tap on
        // statusText calls lookupMachine.
        this.titleText.setOnClickListener(AddMachineViewModelIOnForgotPassword);
        this.mboundView4.setOnClickListener(AddMachineViewModelIOnFinishAccount);
        this.statusText.setOnClickListener(AddMachineViewModelIOnLogin);
    }
    if ((dirtyFlags & 0x13L) != 0) {
        this.balanceText.setVisibility(modelIsLoadingViewINVISIBLEViewVISIBLE);
        // A new ColorDrawable is built on each such pass rather than reusing the previous one.
        this.cardFrame.setBackground(new ColorDrawable(modelIsLoadingCardFrameTextColorProfileColorPrimary));
        this.machineIdInput.setBackground(modelIsLoadingValue1BrandButtonDisabledBrandButtonOrange);
        // The input and statusText are disabled together while loading, so the id cannot be edited
        // and lookupMachine cannot be clicked again until loading ends.
        this.machineIdInput.setEnabled(modelIsNotLoading);
        this.machineIdInput.setTextColor(modelIsLoadingParentMachineIdInputPrimaryTextInverseViewProfile);
        TextViewBindingAdapter.setText(this.statusText, resourcesGetStringModelIsLoadingValue1ValueAddMachineStringValueContinue_str);
        this.statusText.setEnabled(modelIsNotLoading);
        this.progressBar.setVisibility(modelIsLoadingViewVISIBLEViewGONE);
    }
    if ((dirtyFlags & 0x15L) != 0) {
        // TextViewBindingAdapter.setText skips the write when the text is unchanged, so the value
        // that the inverse listener just stored is not written back over what the user is typing.
        TextViewBindingAdapter.setText(this.machineIdInput, modelGetMachineId);
    }
    if ((dirtyFlags & 0x10L) != 0) {
        // Runs only on construction or invalidateAll (bit 0x10), so the watcher is attached once
        // per full rebind rather than on every model change.
        TextViewBindingAdapter.setTextWatcher(this.machineIdInput, null, null, null,
            androidDatabindingInverseBindingListenerMachineIdInputTextAttrChanged);
    }
    if ((dirtyFlags & 0x1bL) != 0) {
        this.mboundView4.setVisibility(mboundView4Visibility);
    }
  }
  // Listener Stub Implementations
  public static class PrimaryClickListener implements android.view.View.OnClickListener{
      /**
       * Each listener calls into the model given to setValue; onClick relies on it being set, and
       * the binding only attaches listeners that were built from a non-null model.
       */
      private com.telrotro.app.viewmodels.SettingsViewModel secondary;
      public AddMachineFragmentBindingImpl.PrimaryClickListener setValue(com.telrotro.app.viewmodels.SettingsViewModel secondary) {
          this.secondary = secondary;
          return this;
      }
      @Override
      public void onClick(android.view.View arg0) {
          secondary.openQrCodeScan();
      }
  }
  public static class ActionClickListener implements android.view.View.OnClickListener{
      private com.telrotro.app.viewmodels.SettingsViewModel action;
      public AddMachineFragmentBindingImpl.ActionClickListener setValue(com.telrotro.app.viewmodels.SettingsViewModel action) {
          this.action = action;
          return this;
      }
      @Override
      public void onClick(android.view.View arg0) {
          action.lookupMachine();
      }
  }
  public static class SecondaryClickListener implements android.view.View.OnClickListener{
      private com.telrotro.app.viewmodels.SettingsViewModel primary;
      public AddMachineFragmentBindingImpl.SecondaryClickListener setValue(com.telrotro.app.viewmodels.SettingsViewModel primary) {
          this.primary = primary;
          return this;
      }
      @Override
      public void onClick(android.view.View arg0) {
          primary.goBack();
      }
  }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Resets to the full-rebind bit alone and drops other pending bits, since 0x10 already
            // covers every view.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any other id returns false so the caller knows this binding has no such variable; a
        // value of the wrong type throws ClassCastException.
        if (8 == variableId) {
            setModel((com.telrotro.app.viewmodels.SettingsViewModel) variable);
            return true;
        }
        return false;
    }
}
