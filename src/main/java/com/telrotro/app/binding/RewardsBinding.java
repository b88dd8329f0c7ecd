/*
 * Binds a RewardsViewModel to five TextViews handed to the RewardBinding base together with the
 * other views of the rewards layout. setViewModel() registers the model in slot 0. onFieldChange()
 * turns each of six watched field ids into one dirty bit. executeBindings() takes and clears the
 * bits under the lock, calls only the getters whose masks match, and sets text only on those
 * views.
 */
package com.telrotro.app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.telrotro.app.primus.R;
import com.telrotro.app.viewmodels.RewardsViewModel;
import com.dinuscxj.progressbar.CircleProgressBar;

/**
 * Binds a RewardsViewModel to five text views. Each property change sets one bit in dirtyFlags,
 * and executeBindings() refreshes only the views whose mask includes that bit.
 */
public class RewardsBinding extends RewardBinding {
  /**
   * Views without a binding expression get slots 6 to 11 of the 12-slot array; the root layout is
   * slot 0 and the bound TextViews slots 1 to 5.
   */
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.reward_points_container, 6);
    sViewsWithIds.put(R.id.reward_progress_container, 7);
    sViewsWithIds.put(R.id.reward_layout, 8);
    sViewsWithIds.put(R.id.reward_progress, 9);
    sViewsWithIds.put(R.id.mailbox_notification_list, 10);
    sViewsWithIds.put(R.id.no_notification_view, 11);
  }

  private final LinearLayout rootLayout;

  /**
   * Bits 0x1 to 0x20 follow the view model and its fields; 0x40 is the full pass.
   */
  private long dirtyFlags = -1;

  public RewardsBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, null, sViewsWithIds));
  }

  private RewardsBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 1,
        (TextView) bindings[5], 
        (TextView) bindings[1], 
        (RecyclerView) bindings[10], 
        (TextView) bindings[4], 
        (LinearLayout) bindings[11], 
        (LinearLayout) bindings[8], 
        (TextView) bindings[2], 
        (LinearLayout) bindings[6], 
        (CircleProgressBar) bindings[9], 
        (LinearLayout) bindings[7], 
        (TextView) bindings[3]
        );
    this.titleText.setTag(null);
    this.subtitleText.setTag(null);
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.pointsText.setTag(null);
    this.levelText.setTag(null);
    this.footerText.setTag(null);
    root.setTag(R.id.dataBinding, this);
    // 0x40 marks the initial pass. Every mask in executeBindings() includes it, so the first pass fills all five
    // texts. It also replaces the -1 the field starts with.
    synchronized(this) {
            dirtyFlags = 0x40L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void setViewModel(RewardsViewModel ViewModel) {
    // Slot 0 is the only registration, so onFieldChange() handles localFieldId 0 alone.
    updateRegistration(0, ViewModel);
    this.mViewModel = ViewModel;
    synchronized(this) {
      dirtyFlags |= 0x1L;
    }
    // Announces variable id 89, the id setVariable() accepts.
    notifyPropertyChanged(89);
    super.requestRebind();
  }

  // Marks the bindings that depend on the changed view model property as dirty.
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    if (localFieldId != 0) {
      return false;
    }
    RewardsViewModel viewModel = (RewardsViewModel) object;
    // Each field id maps to one bit: 0 (all properties) 0x1, 72 0x2, 105 0x4, 106 0x8, 17 0x10, 40
    // 0x20. Example: field 105 sets 0x4, which only the 0x45 mask contains, so only levelText is
    // refreshed, from getBonusCreditText().
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x1L;
      }
    } else if (fieldId == 72) {
      synchronized(this) {
        dirtyFlags |= 0x2L;
      }
    } else if (fieldId == 105) {
      synchronized(this) {
        dirtyFlags |= 0x4L;
      }
    } else if (fieldId == 106) {
      synchronized(this) {
        dirtyFlags |= 0x8L;
      }
    } else if (fieldId == 17) {
      synchronized(this) {
        dirtyFlags |= 0x10L;
      }
    } else {
      // Any other field id returns false and requests no rebind.
      if (fieldId != 40) {
        return false;
      }
      synchronized(this) {
        dirtyFlags |= 0x20L;
      }
    }
    return true;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copying and clearing under the lock keeps changes made during this pass for the next one.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    RewardsViewModel viewModel = mViewModel;
    java.lang.String viewModelRewardPointsText = null;
    java.lang.String viewModelBonusText = null;
    java.lang.String viewModelBonusCreditText = null;
    java.lang.String viewModelPointsSubtitle = null;
    java.lang.String viewModelUserName = null;

    // 0x7f is the union of all bits, so any recorded change enters this block.
    if ((dirtyFlags & 0x7fL) != 0) {


      // Each mask is 0x40 plus 0x1 plus one field's bit. A getter therefore runs only on a full
      // pass, a new view model, an all-properties change, or a change of its own field.
      if (((dirtyFlags & 0x51L) != 0)) {

        // A null view model leaves the value null, and setText below pushes that null into the
        // view.
        if (viewModel != null) {
          // read viewModel.bonusText
          viewModelBonusText = viewModel.getBonusText();
        }
      }
      if (((dirtyFlags & 0x49L) != 0)) {

        if (viewModel != null) {
          // read viewModel.rewardPointsText
          viewModelRewardPointsText = viewModel.getRewardPointsText();
        }
      }
      if (((dirtyFlags & 0x45L) != 0)) {

        if (viewModel != null) {
          // read viewModel.bonusCreditText
          viewModelBonusCreditText = viewModel.getBonusCreditText();
        }
      }
      if (((dirtyFlags & 0x61L) != 0)) {

        if (viewModel != null) {
          // read viewModel.pointsSubtitle
          viewModelPointsSubtitle = viewModel.getPointsSubtitle();
        }
      }
      if (((dirtyFlags & 0x43L) != 0)) {

        if (viewModel != null) {
          // read viewModel.userName
          viewModelUserName = viewModel.getUserName();
        }
      }
    }
    // Write masks equal the read masks, so each view is set only when its value was read in this
    // pass.
    if ((dirtyFlags & 0x61L) != 0) {

      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, viewModelPointsSubtitle);
    }
    if ((dirtyFlags & 0x43L) != 0) {

      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, viewModelUserName);
    }
    if ((dirtyFlags & 0x51L) != 0) {

      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.pointsText, viewModelBonusText);
    }
    if ((dirtyFlags & 0x45L) != 0) {

      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.levelText, viewModelBonusCreditText);
    }
    if ((dirtyFlags & 0x49L) != 0) {

      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.footerText, viewModelRewardPointsText);
    }
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Pending field bits are dropped here, which loses nothing because the full-pass bit alone
      // refreshes every view.
      dirtyFlags = 0x40L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Accepts only id 89; a value of another type fails the cast with ClassCastException.
    if (89 == variableId) {
      setViewModel((RewardsViewModel) variable);
      return true;
    }
    return false;
  }
}
