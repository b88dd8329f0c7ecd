/*
 * Binds a RechargeViewModel to the auto-recharge screen. setModel and the model's property
 * callbacks set bits in mDirtyFlags and request a rebind. executeBindings then takes those bits
 * and refreshes only the matching views: three texts, one view's visibility, and click handlers on
 * three views. Each property has its own change bit, so one property change rewrites one view,
 * while a new model or invalidateAll rewrites all of them.
 */
package com.telrotro.app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.telrotro.app.primus.R;
import com.telrotro.app.viewmodels.RechargeViewModel;

public class AutoRechargeFragmentBindingImpl extends AutoRechargeFragmentBinding  {

  /**
   * Views with ids but no binding expression, placed after the six bound views at slots 0 to 5;
   * the SeekBar at slot 8 is only handed to the base class as amountSlider.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.root_layout, 6);
    sViewsWithIds.put(R.id.auto_recharge_card, 7);
    sViewsWithIds.put(R.id.credit_amount_slider, 8);
    sViewsWithIds.put(R.id.frameLayout, 9);
  }
  // views
  @NonNull
  private final ScrollView mboundView0;
  /**
   * mboundView2 to mboundView4 are bound views with no public field; mboundView4 both shows the
   * action text and takes the onIncreaseClicked tap.
   */
  @NonNull
  private final TextView mboundView2;
  @NonNull
  private final TextView mboundView3;
  @NonNull
  private final TextView mboundView4;
  // variables
  private AutoRechargeFragmentBindingImpl.DecreaseClickListener mModelOnRemoveCard;
  /**
   * Listener instances are created lazily, reused across passes and pointed at the current model
   * through setValue.
   */
  private AutoRechargeFragmentBindingImpl.IncreaseClickListener mModelFinishRechargeFlow;
  private AutoRechargeFragmentBindingImpl.RemoveClickListener mModelOnIncreaseAmount;
  // old state
  private long mDirtyFlags = -1L;
  
  public AutoRechargeFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings collects 10 views, the tagged ones by index and the id-only ones through
    // sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
  }
  
  private AutoRechargeFragmentBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 1
        , (CardView) bindings[7]
        , (TextView) bindings[1]
        , (TextView) bindings[5]
        , (SeekBar) bindings[8]
        , (FrameLayout) bindings[9]
        , (RelativeLayout) bindings[6]
        );
    this.titleText.setTag(null);
    this.balanceText.setTag(null);
    this.mboundView0 = (ScrollView) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView2 = (TextView) bindings[2];
    this.mboundView2.setTag(null);
    this.mboundView3 = (TextView) bindings[3];
    this.mboundView3.setTag(null);
    this.mboundView4 = (TextView) bindings[4];
    this.mboundView4.setTag(null);
    // Keeps this binding on the root view so later lookups on the same view return it.
    root.setTag(R.id.dataBinding, this);
    synchronized(this) {
        // 0x20 is the full-rebind bit; every mask in executeBindings includes it, so the first
        // pass fills all views.
        mDirtyFlags = 0x20L;
    }
    requestRebind();
  }
  
  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void setModel(@Nullable com.telrotro.app.viewmodels.RechargeViewModel Model) {
    // Observes the model as local field 0, so its property callbacks reach onFieldChange; a null
    // model drops the old registration.
    updateRegistration(0, Model);
    this.mModel = Model;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // Variable id 10 here matches the id that setVariable accepts.
    notifyPropertyChanged(10);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
        case 0 :
            return onChangeModel((com.telrotro.app.viewmodels.RechargeViewModel) object, fieldId);
    }
    return false;
  }
  private boolean onChangeModel(com.telrotro.app.viewmodels.RechargeViewModel Model, int fieldId) {
    // Id 0 means every property changed, so it shares bit 0x1 with a new model and refreshes
    // everything.
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    else if (fieldId == 61) {
      // Bits 0x2, 0x4, 0x8 and 0x10 each feed exactly one mask: 0x23 (summary), 0x25 (selected
      // amount), 0x29 (action text) and 0x31 (action visibility).
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    else if (fieldId == 33) {
      synchronized(this) {
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    else if (fieldId == 65) {
      synchronized(this) {
        mDirtyFlags |= 0x8L;
      }
      return true;
    }
    else if (fieldId == 128) {
      synchronized(this) {
        mDirtyFlags |= 0x10L;
      }
      return true;
    }
    // Any other property id is ignored and triggers no rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Snapshot and clear under the lock, so changes made during this pass set new bits and
    // schedule another pass.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.telrotro.app.viewmodels.RechargeViewModel model = mModel;
    int modelIsActionVisibleViewVISIBLEViewGONE = 0;
    java.lang.String modelGetSelectedAmount = null;
    java.lang.String modelGetActionText = null;
    java.lang.String modelGetSummary = null;
    boolean modelIsActionVisible = false;
    com.telrotro.app.binding.AutoRechargeFragmentBindingImpl.DecreaseClickListener AutoRechargeViewModelOnRemoveCard = null;
    com.telrotro.app.binding.AutoRechargeFragmentBindingImpl.IncreaseClickListener AutoRechargeViewModelOnIncreaseAmount = null;
    com.telrotro.app.binding.AutoRechargeFragmentBindingImpl.RemoveClickListener AutoRechargeViewModelFinishRechargeFlow = null;

    // 0x3f is the union of the model bit, the four property bits and the full-rebind bit.
    if ((dirtyFlags & 0x3fL) != 0) {

        // Without a model the listener locals stay null, and the handlers are cleared below.
        if ((dirtyFlags & 0x21L) != 0 && model != null) {
            // read model::onDecreaseClicked
            AutoRechargeViewModelOnRemoveCard = ((mModelOnRemoveCard == null) ? (mModelOnRemoveCard = new DecreaseClickListener()) : mModelOnRemoveCard).setValue(model);
            // read model::onIncreaseClicked
            AutoRechargeViewModelOnIncreaseAmount = ((mModelFinishRechargeFlow == null) ? (mModelFinishRechargeFlow = new IncreaseClickListener()) : mModelFinishRechargeFlow).setValue(model);
            // read model::onRemoveClicked
            AutoRechargeViewModelFinishRechargeFlow = ((mModelOnIncreaseAmount == null) ? (mModelOnIncreaseAmount = new RemoveClickListener()) : mModelOnIncreaseAmount).setValue(model);
        }
        if ((dirtyFlags & 0x29L) != 0 && model != null) {
            // read model.getActionText()
            modelGetActionText = model.getActionText();
        }
        if ((dirtyFlags & 0x23L) != 0 && model != null) {
            // read model.getSummary()
            modelGetSummary = model.getSummary();
        }
        if ((dirtyFlags & 0x25L) != 0 && model != null) {
            // read model.getSelectedAmount()
            modelGetSelectedAmount = model.getSelectedAmount();
        }
        if ((dirtyFlags & 0x31L) != 0) {
            if (model != null) {
                // read model.isActionVisible()
                modelIsActionVisible = model.isActionVisible();
            }
            dirtyFlags |= ((modelIsActionVisible) ? (0x80L) : (0x40L));
            // read model.isActionVisible() ? View.VISIBLE : View.GONE
            if (!modelIsActionVisible) {
                modelIsActionVisibleViewVISIBLEViewGONE = View.GONE;
            }
        }
    }
    if ((dirtyFlags & 0x21L) != 0) {
        // A tap on titleText calls onRemoveClicked, a tap on balanceText calls onDecreaseClicked,
        // and a tap on mboundView4 calls onIncreaseClicked.
        this.titleText.setOnClickListener(AutoRechargeViewModelFinishRechargeFlow);
        this.balanceText.setOnClickListener(AutoRechargeViewModelOnRemoveCard);
        this.mboundView4.setOnClickListener(AutoRechargeViewModelOnIncreaseAmount);
    }
    if ((dirtyFlags & 0x23L) != 0) {
        // A null model yields null text, and TextViewBindingAdapter.setText skips the write when
        // the text is unchanged.
        TextViewBindingAdapter.setText(this.mboundView2, modelGetSummary);
    }
    if ((dirtyFlags & 0x25L) != 0) {
        TextViewBindingAdapter.setText(this.mboundView3, modelGetSelectedAmount);
    }
    if ((dirtyFlags & 0x29L) != 0) {
        TextViewBindingAdapter.setText(this.mboundView4, modelGetActionText);
    }
    if ((dirtyFlags & 0x31L) != 0) {
        this.mboundView4.setVisibility(modelIsActionVisibleViewVISIBLEViewGONE);
    }
  }
  // Listener Stub Implementations
  public static class IncreaseClickListener implements android.view.View.OnClickListener{
      /**
       * Each listener forwards onClick to the model given to setValue; only listeners built from a
       * non-null model are ever attached.
       */
      private com.telrotro.app.viewmodels.RechargeViewModel finishRechargeFlow;
      public AutoRechargeFragmentBindingImpl.IncreaseClickListener setValue(com.telrotro.app.viewmodels.RechargeViewModel finishRechargeFlow) {
          this.finishRechargeFlow = finishRechargeFlow;
          return this;
      }
      @Override
      public void onClick(android.view.View arg0) {
          finishRechargeFlow.onIncreaseClicked();
      }
  }
  public static class DecreaseClickListener implements android.view.View.OnClickListener{
      private com.telrotro.app.viewmodels.RechargeViewModel onRemoveCard;
      public DecreaseClickListener setValue(com.telrotro.app.viewmodels.RechargeViewModel onRemoveCard) {
          this.onRemoveCard = onRemoveCard;
          return this;
      }
      @Override
      public void onClick(android.view.View arg0) {
          onRemoveCard.onDecreaseClicked();
      }
  }
  public static class RemoveClickListener implements android.view.View.OnClickListener{
      private com.telrotro.app.viewmodels.RechargeViewModel onIncreaseAmount;
      public AutoRechargeFragmentBindingImpl.RemoveClickListener setValue(com.telrotro.app.viewmodels.RechargeViewModel onIncreaseAmount) {
          this.onIncreaseAmount = onIncreaseAmount;
          return this;
      }
      @Override
      public void onClick(android.view.View arg0) {
          onIncreaseAmount.onRemoveClicked();
      }
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Resets to the full-rebind bit alone, which every mask in executeBindings contains.
      mDirtyFlags = 0x20L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // A value of the wrong type throws ClassCastException here; other ids return false.
    if (10 == variableId) {
      setModel((com.telrotro.app.viewmodels.RechargeViewModel) variable);
      return true;
    }
    return false;
  }
}
