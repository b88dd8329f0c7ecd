/*
 * Connects a NavigationViewModel to the payment-method sheet layout. The constructor maps the
 * inflated views into an array and marks an initial pass. After that, setViewModel() and
 * onFieldChange() record each change as a bit of dirtyFlags, and executeBindings() takes and
 * clears those bits, then pushes click listeners, the actionLabel text and the cashLabel
 * visibility into the views. Three small listener classes hold the current view model and forward
 * clicks to it; each is created once and reused on later rebinds. Every read and write of
 * dirtyFlags happens under the binding's own lock.
 */
package com.telrotro.app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.telrotro.app.primus.R;
import com.telrotro.app.viewmodels.NavigationViewModel;

public class CashOptionBinding extends PaymentMethodSelectionBinding {
  /**
   * Gives the card's view id slot 4 in the bindings array; the constructor reads slots 0 to 3 for
   * the other views.
   */
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.add_location_pin_card, 4);
  }

  /**
   * Created on the first executeBindings() pass that has a view model and reused afterwards; later
   * passes only swap the view model it forwards to.
   */
  private PrimaryClickListener primaryClickListener;

  private SecondaryClickListener secondaryClickListener;

  private TertiaryClickListener tertiaryClickListener;

  private final ScrollView scrollView;

  private final TextView cashLabel;

  private final TextView actionLabel;

  /**
   * Bit 0x1 means the view model object changed, 0x2 that field 117 changed, and 0x4 a full pass.
   * The constructor overwrites the -1 start value with 0x4.
   */
  private long dirtyFlags = -1;

  public CashOptionBinding(DataBindingComponent bindingComponent, View root) {
    // Asks mapBindings for 5 slots and hands the resulting array to the private constructor.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
  }

  private CashOptionBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Declares one local field, the view model watched in registration slot 0; slots 4 and 3
    // become the superclass's card and titleLabel.
    super(bindingComponent, root, 1,
        (CardView) bindings[4], 
        (TextView) bindings[3]
        );
    this.scrollView = (ScrollView) bindings[0];
    this.scrollView.setTag(null);
    this.cashLabel = (TextView) bindings[1];
    this.cashLabel.setTag(null);
    this.actionLabel = (TextView) bindings[2];
    this.actionLabel.setTag(null);
    this.titleLabel.setTag(null);
    // Stores this binding on the root so binding lookups on that view return it.
    root.setTag(R.id.dataBinding, this);
    synchronized(this) {
            // 0x4 is in both masks of executeBindings() (0x5 and 0x7), so the first pass sets the
            // listeners, the text and the visibility together.
            dirtyFlags = 0x4L;
    }
    // Schedules executeBindings() instead of running it inline.
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // Any bit left in dirtyFlags, including the initial 0x4, means executeBindings() has not yet
    // consumed a change.
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void setViewModel(NavigationViewModel ViewModel) {
    // Registering in slot 0 routes the new view model's property notifications into
    // onFieldChange() with localFieldId 0.
    updateRegistration(0, ViewModel);
    this.mViewModel = ViewModel;
    synchronized(this) {
      // 0x1 is in both masks, so a new view model rebinds the listeners, the text and the
      // visibility.
      dirtyFlags |= 0x1L;
    }
    // Announces variable id 93, the same id that setVariable() accepts.
    notifyPropertyChanged(93);
    super.requestRebind();
  }

  // Marks the bindings that depend on the changed view model property as dirty.
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Only slot 0 is registered; any other slot returns false.
    if (localFieldId != 0) {
      return false;
    }
    NavigationViewModel viewModel = (NavigationViewModel) object;
    // fieldId 0 is the all-properties change and sets the same bit as a new view model. 117 sets
    // only 0x2, which is inside the 0x7 mask but not 0x5, so it refreshes the cashLabel visibility
    // and leaves the listeners and text alone.
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x1L;
      }
    } else {
      if (fieldId != 117) {
        // Returning false reports that this change needs no rebind.
        return false;
      }
      synchronized(this) {
        dirtyFlags |= 0x2L;
      }
    }
    return true;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copying and clearing under the lock means a change arriving during this pass sets bits for
      // the next pass instead of being lost.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    NavigationViewModel viewModel = mViewModel;
    int viewModelCanGoBackViewVISIBLEViewGONE = 0;
    PrimaryClickListener viewModelCashLabelAndroidViewViewOnClickListener = null;
    boolean viewModelCanGoBack = false;
    TertiaryClickListener viewModelTitleLabelAndroidViewViewOnClickListener = null;
    SecondaryClickListener viewModelActionLabelAndroidViewViewOnClickListener = null;
    java.lang.String viewModelActionLabelViewModelGetApplicationGetStringRString = null;

    // Example: after a field-117 change dirtyFlags is 0x2. Since 0x2 & 0x7 is nonzero this block
    // runs, but 0x2 & 0x5 is zero, so only canGoBack is read.
    if ((dirtyFlags & 0x7L) != 0) {


      if (((dirtyFlags & 0x5L) != 0)) {

        // With a null view model the three listeners and the label text stay null, so the views
        // are left without click handlers or text.
        if (viewModel != null) {
          // read viewModel::showMobile
          viewModelCashLabelAndroidViewViewOnClickListener = (((this.primaryClickListener == null) ? (this.primaryClickListener = new PrimaryClickListener()) : this.primaryClickListener).setViewModel(viewModel));
          // read viewModel::showWeb
          viewModelActionLabelAndroidViewViewOnClickListener = (((this.secondaryClickListener == null) ? (this.secondaryClickListener = new SecondaryClickListener()) : this.secondaryClickListener).setViewModel(viewModel));
          // read viewModel::closeSheet
          viewModelTitleLabelAndroidViewViewOnClickListener = (((this.tertiaryClickListener == null) ? (this.tertiaryClickListener = new TertiaryClickListener()) : this.tertiaryClickListener).setViewModel(viewModel));
          // read viewModel.application.getString(R.string.cash)


            viewModelActionLabelViewModelGetApplicationGetStringRString = viewModel.getApplication().getString(R.string.cash);
        }
      }
      // canGoBack is read as a field, not through a getter; a null view model leaves it false.
      if (viewModel != null) {
        // read viewModel.canGoBack
        viewModelCanGoBack = viewModel.canGoBack;
      }
      if ((dirtyFlags & 0x7L) != 0) {
        if (viewModelCanGoBack) {
                dirtyFlags |= 0x10L;
        }
        else {
                dirtyFlags |= 0x8L;
        }
      }



        // read viewModel.canGoBack ? View.VISIBLE : View.GONE
        viewModelCanGoBackViewVISIBLEViewGONE = ((viewModelCanGoBack) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
    }
    // Listeners and text are reapplied only for bits 0x1 or 0x4, using the values computed above
    // even when they are null.
    if ((dirtyFlags & 0x5L) != 0) {

      this.cashLabel.setOnClickListener(viewModelCashLabelAndroidViewViewOnClickListener);
      this.actionLabel.setOnClickListener(viewModelActionLabelAndroidViewViewOnClickListener);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.actionLabel, viewModelActionLabelViewModelGetApplicationGetStringRString);
      this.titleLabel.setOnClickListener(viewModelTitleLabelAndroidViewViewOnClickListener);
    }
    // canGoBack true shows cashLabel; false, or a null view model, sets GONE, which also removes
    // it from layout.
    if ((dirtyFlags & 0x7L) != 0) {

      this.cashLabel.setVisibility(viewModelCanGoBackViewVISIBLEViewGONE);
    }
  }

  /**
   * Forwards clicks on titleLabel to onBackClicked(); executeBindings() sets the view model on it
   * before attaching it.
   */
  public static class TertiaryClickListener implements android.view.View.OnClickListener{
    private NavigationViewModel value;
    /**
     * Returns this so the cached listener can be repointed and handed out in one expression.
     */
    public TertiaryClickListener setViewModel(NavigationViewModel value) {
      this.value = value;
        return this;
    }
    @Override
    public void onClick(android.view.View arg0) {
      this.value.onBackClicked();
    }
  }
  /**
   * Forwards clicks on actionLabel to onCloseClicked() on the last view model given to
   * setViewModel().
   */
  public static class SecondaryClickListener implements android.view.View.OnClickListener{
    private NavigationViewModel value;
    public SecondaryClickListener setViewModel(NavigationViewModel value) {
      this.value = value;
        return this;
    }
    @Override
    public void onClick(android.view.View arg0) {
      this.value.onCloseClicked();
    }
  }
  /**
   * Forwards clicks on cashLabel to onTargetFragmentBack().
   */
  public static class PrimaryClickListener implements android.view.View.OnClickListener{
    private NavigationViewModel value;
    public PrimaryClickListener setViewModel(NavigationViewModel value) {
      this.value = value;
        return this;
    }
    @Override
    public void onClick(android.view.View arg0) {
      this.value.onTargetFragmentBack();
    }
  }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Drops any other pending bits, which loses nothing because 0x4 alone reaches every
            // view update.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts only variable id 93; a value of another type fails the cast with
        // ClassCastException.
        if (93 == variableId) {
            setViewModel((NavigationViewModel) variable);
            return true;
        }
        return false;
    }
}
