/*
 * Keeps the sign-up form and a SettingsViewModel2 in step in both directions. From model to view,
 * setViewModel() and onFieldChange() set dirty bits. executeBindings() then calls only the getters
 * whose masks match and writes texts, switch states, opt-in labels, one visibility and two click
 * listeners. From view to model, seven InverseBindingListeners are attached as text watchers on
 * the full pass; each reacts to an edit by calling a setter or label callback on mViewModel. Two
 * click listener objects are cached in fields and repointed at the current view model on each
 * rebind that touches them.
 */
package com.telrotro.app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.telrotro.app.primus.R;
import com.telrotro.app.viewmodels.SettingsViewModel2;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Two-way binding of the sign-up form to a SettingsViewModel2. Text fields push edits back through
 * their watchers, and view model changes arrive through onFieldChange() as bits of dirtyFlags.
 */
public class SignUpBinding extends ProfileEditBinding {
  /**
   * Gives the frame layout and the five TextInputLayouts slots 13 to 18 of the 19-slot array;
   * slots 0 to 12 are the views the constructor reads and binds.
   */
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.sign_up_frame_layout, 13);
    sViewsWithIds.put(R.id.firstname_layout, 14);
    sViewsWithIds.put(R.id.lastname_layout, 15);
    sViewsWithIds.put(R.id.email_layout, 16);
    sViewsWithIds.put(R.id.phone_layout, 17);
    sViewsWithIds.put(R.id.locale_layout, 18);
  }

  /**
   * Created on the first 0x801 pass that has a view model, then reused; later passes only change
   * the model it forwards to.
   */
  private FirstClickListener firstClickListener;

  private SecondClickListener secondClickListener;

  // Two-way binding: pushes edited text back into the view model.
  private androidx.databinding.InverseBindingListener inputOneWatcher = new androidx.databinding.InverseBindingListener() {
    @Override
    public void onChange() {
      // Runs after each text change of inputOne once the watcher is attached on the 0x800 pass,
      // and reads the field's current text.
      String value = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(inputOne);
      SettingsViewModel2 viewModel = mViewModel;
      // With no view model the edit is dropped, not kept for later.
      if (viewModel != null) {
        viewModel.setEmail(value);
      }
    }
  };

  private androidx.databinding.InverseBindingListener labelOneListener = new androidx.databinding.InverseBindingListener() {
    @Override
    public void onChange() {
      // The label text is read but not passed on; onEmailLabelChanged() takes no value, so only
      // the fact of a change reaches the view model.
      androidx.databinding.adapters.TextViewBindingAdapter.getTextString(labelOne);
      SettingsViewModel2 viewModel = mViewModel;
      if (viewModel != null) {
        viewModel.onEmailLabelChanged();
      }
    }
  };

  private androidx.databinding.InverseBindingListener inputTwoWatcher = new androidx.databinding.InverseBindingListener() {
    @Override
    public void onChange() {
      String value = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(inputTwo);
      SettingsViewModel2 viewModel = mViewModel;
      if (viewModel != null) {
        // Edits of inputTwo go to setFirstName(), the property read back with getFirstName() for
        // the same field.
        viewModel.setFirstName(value);
      }
    }
  };

  private androidx.databinding.InverseBindingListener inputThreeWatcher = new androidx.databinding.InverseBindingListener() {
    @Override
    public void onChange() {
      String value = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(inputThree);
      SettingsViewModel2 viewModel = mViewModel;
      if (viewModel != null) {
        viewModel.setLastName(value);
      }
    }
  };

  /**
   * inputFour feeds setAddress(), matching the getAddress() read that fills this field.
   */
  private androidx.databinding.InverseBindingListener inputFourWatcher = new androidx.databinding.InverseBindingListener() {
    @Override
    public void onChange() {
      String value = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(inputFour);
      SettingsViewModel2 viewModel = mViewModel;
      if (viewModel != null) {
        viewModel.setAddress(value);
      }
    }
  };

  /**
   * inputFive feeds setPhone(), matching the getPhone() read that fills it.
   */
  private androidx.databinding.InverseBindingListener inputFiveWatcher = new androidx.databinding.InverseBindingListener() {
    @Override
    public void onChange() {
      String value = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(inputFive);
      SettingsViewModel2 viewModel = mViewModel;
      if (viewModel != null) {
        viewModel.setPhone(value);
      }
    }
  };

  /**
   * Same pattern as labelOneListener, for the SMS label, calling onSmsLabelChanged().
   */
  private androidx.databinding.InverseBindingListener labelTwoListener = new androidx.databinding.InverseBindingListener() {
    @Override
    public void onChange() {
      androidx.databinding.adapters.TextViewBindingAdapter.getTextString(labelTwo);
      SettingsViewModel2 viewModel = mViewModel;
      if (viewModel != null) {
        viewModel.onSmsLabelChanged();
      }
    }
  };

  private final ScrollView scrollView;

  /**
   * Shown only when isNotificationsEnabled() returns true; see the 0x901 mask.
   */
  private final RelativeLayout containerLayout;

  /**
   * Bits 0x1 to 0x400 follow the view model and its fields; 0x800 is the full pass.
   */
  private long dirtyFlags = -1;

  public SignUpBinding(DataBindingComponent bindingComponent, View root) {
    // Requests nineteen slots: the views read or bound below plus the six entries of
    // sViewsWithIds.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 19, null, sViewsWithIds));
  }

  private SignUpBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // One local field, the view model. emailLayout, firstLayout, lastLayout, localeLayout and
    // phoneLayout come from slots 16, 14, 15, 18 and 17, matching their ids in sViewsWithIds.
    super(bindingComponent, root, 1,
        (RelativeLayout) bindings[11], 
        (RelativeLayout) bindings[12], 
        (EditText) bindings[3], 
        (TextInputLayout) bindings[16], 
        (Switch) bindings[7], 
        (TextView) bindings[6], 
        (EditText) bindings[1], 
        (TextInputLayout) bindings[14], 
        (EditText) bindings[2], 
        (TextInputLayout) bindings[15], 
        (EditText) bindings[5], 
        (TextInputLayout) bindings[18], 
        (EditText) bindings[4], 
        (TextInputLayout) bindings[17], 
        (LinearLayout) bindings[13], 
        (Switch) bindings[10], 
        (TextView) bindings[9]
        );
    this.containerOne.setTag(null);
    this.containerTwo.setTag(null);
    this.inputOne.setTag(null);
    this.toggleOne.setTag(null);
    this.labelOne.setTag(null);
    this.inputTwo.setTag(null);
    this.inputThree.setTag(null);
    this.inputFour.setTag(null);
    // The root ScrollView and containerLayout are kept only in this subclass; the base holds the
    // other views.
    this.scrollView = (ScrollView) bindings[0];
    this.scrollView.setTag(null);
    this.containerLayout = (RelativeLayout) bindings[8];
    this.containerLayout.setTag(null);
    this.inputFive.setTag(null);
    this.toggleTwo.setTag(null);
    this.labelTwo.setTag(null);
    // Lets binding lookups on the root view return this binding.
    root.setTag(R.id.dataBinding, this);
    synchronized(this) {
            // 0x800 marks the initial pass. Only this constructor sets it, and it is part of every
            // mask in executeBindings().
            dirtyFlags = 0x800L;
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
  public void setViewModel(SettingsViewModel2 ViewModel) {
    // Registering slot 0 routes the model's property notifications into onFieldChange() with
    // localFieldId 0.
    updateRegistration(0, ViewModel);
    this.mViewModel = ViewModel;
    synchronized(this) {
      // 0x1 is in every mask, so a new view model rewrites every view and listener; the text
      // watchers are still attached only on the 0x800 pass.
      dirtyFlags |= 0x1L;
    }
    // Announces variable id 86, the id setVariable() accepts.
    notifyPropertyChanged(86);
    super.requestRebind();
  }

  // Marks the bindings that depend on the changed view model property as dirty.
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Only slot 0 is registered.
    if (localFieldId != 0) {
      return false;
    }
    SettingsViewModel2 viewModel = (SettingsViewModel2) object;
    // Bits from 0x2 up to 0x400 go in this order: 54 firstName, 66 lastName, 43 email, 96
    // phoneNumber, 68 locale, 140 email label, 139 emailOptOut, 129 verified, 142 SMS label,
    // 141 smsOptOut. Field 0 sets 0x1, which every mask includes.
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x1L;
      }
    } else if (fieldId == 54) {
      synchronized(this) {
        dirtyFlags |= 0x2L;
      }
    } else if (fieldId == 66) {
      synchronized(this) {
        dirtyFlags |= 0x4L;
      }
    } else if (fieldId == 43) {
      synchronized(this) {
        dirtyFlags |= 0x8L;
      }
    } else if (fieldId == 96) {
      synchronized(this) {
        dirtyFlags |= 0x10L;
      }
    } else if (fieldId == 68) {
      synchronized(this) {
        dirtyFlags |= 0x20L;
      }
    } else if (fieldId == 140) {
      synchronized(this) {
        dirtyFlags |= 0x40L;
      }
    } else if (fieldId == 139) {
      synchronized(this) {
        dirtyFlags |= 0x80L;
      }
    } else if (fieldId == 129) {
      synchronized(this) {
        dirtyFlags |= 0x100L;
      }
    } else if (fieldId == 142) {
      synchronized(this) {
        dirtyFlags |= 0x200L;
      }
    } else {
      // Unknown field ids return false and leave dirtyFlags unchanged.
      if (fieldId != 141) {
        return false;
      }
      synchronized(this) {
        dirtyFlags |= 0x400L;
      }
    }
    // Returning true asks for a rebind; that pass updates only the views whose mask shares the new
    // bit.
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
    SettingsViewModel2 viewModel = mViewModel;
    java.lang.String viewModelLocale = null;
    java.lang.String viewModelFirstName = null;
    java.lang.String viewModelEmail = null;
    int viewModelVerifiedVisible = 0;
    boolean viewModelEmailMarketing = false;
    boolean viewModelVerified = false;
    FirstClickListener viewModelSignUpAndroidViewViewOnClickListener = null;
    SecondClickListener viewModelSignUpAndroidViewViewOnClickListener1 = null;
    java.lang.String viewModelLastName = null;
    java.lang.String viewModelPhoneNumber = null;
    boolean viewModelSmsMarketing = false;
    java.lang.String viewModelGetEmailLabelViewModelSignUpAppName = null;
    java.lang.String viewModelGetSmsLabelViewModelSignUpAppName = null;

    // 0xfff covers bits 0x1 to 0x800, so any recorded change enters this block.
    if ((dirtyFlags & 0xfffL) != 0) {


      // Example: a firstName change (54) sets 0x2. Since 0x2 & 0x803 is nonzero, getFirstName() is
      // read here and later written to inputTwo; no other mask contains 0x2.
      if (((dirtyFlags & 0x803L) != 0)) {

        if (viewModel != null) {
          // read viewModel.firstName
          viewModelFirstName = viewModel.getFirstName();
        }
      }
      // The locale bit 0x20 (field 68) selects this read, but the value comes from getAddress()
      // and goes into inputFour, whose watcher writes back through setAddress().
      if (((dirtyFlags & 0x821L) != 0)) {

        if (viewModel != null) {
          // read viewModel.locale
          viewModelLocale = viewModel.getAddress();
        }
      }
      // The switch receives the negation, so isSmsOptOut() false is pushed as true. With a null
      // view model the read is skipped and true is pushed as well.
      if (((dirtyFlags & 0xc01L) != 0)) {

        if (viewModel != null) {
          // read viewModel.smsOptOut
          viewModelSmsMarketing = viewModel.isSmsOptOut();
        }


        // read !viewModel.smsOptOut
        viewModelSmsMarketing = !viewModelSmsMarketing;
      }
      // Field 142 (0x200) rebuilds the SMS label by formatting user_marketing_opt_in with the
      // literal SMS and the app_name string.
      if (((dirtyFlags & 0xa01L) != 0)) {

        if (viewModel != null) {
          // build the SMS opt-in label
          viewModelGetSmsLabelViewModelSignUpAppName = viewModel.getApplication().getString(R.string.user_marketing_opt_in, "SMS", viewModel.getApplication().getString(R.string.app_name));
        }
      }
      // The listeners are set whenever 0x801 matches; with a null view model they stay null and
      // the containers are left without click handlers.
      if (((dirtyFlags & 0x801L) != 0)) {

        if (viewModel != null) {
          // read viewModel::onChangePasswordClicked
          viewModelSignUpAndroidViewViewOnClickListener = (((this.firstClickListener == null) ? (this.firstClickListener = new FirstClickListener()) : this.firstClickListener).setViewModel(viewModel));
          // read viewModel::onAccessibilityClicked
          viewModelSignUpAndroidViewViewOnClickListener1 = (((this.secondClickListener == null) ? (this.secondClickListener = new SecondClickListener()) : this.secondClickListener).setViewModel(viewModel));
        }
      }
      // The same negation as the SMS switch: isEmailOptOut() true leaves toggleOne unchecked, and
      // a null view model checks it.
      if (((dirtyFlags & 0x881L) != 0)) {

        if (viewModel != null) {
          // read viewModel.emailOptOut
          viewModelEmailMarketing = viewModel.isEmailOptOut();
        }


        // read !viewModel.emailOptOut
        viewModelEmailMarketing = !viewModelEmailMarketing;
      }
      if (((dirtyFlags & 0x805L) != 0)) {

        if (viewModel != null) {
          // read viewModel.lastName
          viewModelLastName = viewModel.getLastName();
        }
      }
      // Field 129 (0x100) drives this. The value comes from isNotificationsEnabled(): true maps to
      // VISIBLE, while false or a null view model maps to GONE for containerLayout.
      if (((dirtyFlags & 0x901L) != 0)) {

        if (viewModel != null) {
          // read viewModel.verified
          viewModelVerified = viewModel.isNotificationsEnabled();
        }
        if ((dirtyFlags & 0x901L) != 0) {
          if (viewModelVerified) {
                  dirtyFlags |= 0x2000L;
          }
          else {
                  dirtyFlags |= 0x1000L;
          }
        }



          // read viewModel.verified ? View.VISIBLE : View.GONE
          viewModelVerifiedVisible = ((viewModelVerified) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
      }
      // email (43, 0x8) goes into inputOne, whose watcher sends edits back through setEmail().
      if (((dirtyFlags & 0x809L) != 0)) {

        if (viewModel != null) {
          // read viewModel.email
          viewModelEmail = viewModel.getEmail();
        }
      }
      // Rebuilt on field 140 (0x40), with the literal Email as the first format argument.
      if (((dirtyFlags & 0x841L) != 0)) {

        if (viewModel != null) {
          // build the email opt-in label
          viewModelGetEmailLabelViewModelSignUpAppName = viewModel.getApplication().getString(R.string.user_marketing_opt_in, "Email", viewModel.getApplication().getString(R.string.app_name));
        }
      }
      // phoneNumber (96, 0x10) is read with getPhone() and shown in inputFive.
      if (((dirtyFlags & 0x811L) != 0)) {

        if (viewModel != null) {
          // read viewModel.phoneNumber
          viewModelPhoneNumber = viewModel.getPhone();
        }
      }
    }
    // Write masks match the read masks, so each view receives the value computed in this same
    // pass.
    if ((dirtyFlags & 0x801L) != 0) {

      this.containerOne.setOnClickListener(viewModelSignUpAndroidViewViewOnClickListener);
      this.containerTwo.setOnClickListener(viewModelSignUpAndroidViewViewOnClickListener1);
    }
    if ((dirtyFlags & 0x809L) != 0) {

      // The email text is written before the watchers are attached below, so on the first pass it
      // does not reach setEmail() through inputOneWatcher.
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.inputOne, viewModelEmail);
    }
    // Only the full-pass bit attaches the seven watchers. setTextWatcher removes the watcher it
    // attached before, so invalidateAll() does not stack duplicates.
    if ((dirtyFlags & 0x800L) != 0) {

      androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.inputOne, 
            null, 
            null, 
            null, 
            inputOneWatcher);
      androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.labelOne, 
            null, 
            null, 
            null, 
            labelOneListener);
      androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.inputTwo, 
            null, 
            null, 
            null, 
            inputTwoWatcher);
      androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.inputThree, 
            null, 
            null, 
            null, 
            inputThreeWatcher);
      androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.inputFour, 
            null, 
            null, 
            null, 
            inputFourWatcher);
      androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.inputFive, 
            null, 
            null, 
            null, 
            inputFiveWatcher);
      androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.labelTwo, 
            null, 
            null, 
            null, 
            labelTwoListener);
    }
    // toggleOne shows the negated isEmailOptOut(). This binding attaches no listener to either
    // switch, so toggles are not written back from here.
    if ((dirtyFlags & 0x881L) != 0) {

      androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.toggleOne, viewModelEmailMarketing);
    }
    if ((dirtyFlags & 0x841L) != 0) {

      // The watcher attached earlier in this pass is already in place, so setting this text can
      // fire labelOneListener and call onEmailLabelChanged().
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.labelOne, viewModelGetEmailLabelViewModelSignUpAppName);
    }
    if ((dirtyFlags & 0x803L) != 0) {

      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.inputTwo, viewModelFirstName);
    }
    if ((dirtyFlags & 0x805L) != 0) {

      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.inputThree, viewModelLastName);
    }
    if ((dirtyFlags & 0x821L) != 0) {

      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.inputFour, viewModelLocale);
    }
    if ((dirtyFlags & 0x901L) != 0) {

      this.containerLayout.setVisibility(viewModelVerifiedVisible);
    }
    if ((dirtyFlags & 0x811L) != 0) {

      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.inputFive, viewModelPhoneNumber);
    }
    if ((dirtyFlags & 0xc01L) != 0) {

      androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.toggleTwo, viewModelSmsMarketing);
    }
    if ((dirtyFlags & 0xa01L) != 0) {

      // As with labelOne, setting this text after its watcher is attached can call
      // onSmsLabelChanged().
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.labelTwo, viewModelGetSmsLabelViewModelSignUpAppName);
    }
  }

  /**
   * Sends clicks on containerTwo to onAccessibilityClicked on the last view model set.
   */
  public static class SecondClickListener implements android.view.View.OnClickListener{
    private SettingsViewModel2 value;
    public SecondClickListener setViewModel(SettingsViewModel2 value) {
      this.value = value;
        return this;
    }
    @Override
    public void onClick(android.view.View arg0) {
      this.value.onAccessibilityClicked();
    }
  }
  /**
   * Sends clicks on containerOne to onChangePasswordClicked on the last view model set.
   */
  public static class FirstClickListener implements android.view.View.OnClickListener{
    private SettingsViewModel2 value;
    /**
     * Returns this so the cached listener can be repointed and handed out in one expression.
     */
    public FirstClickListener setViewModel(SettingsViewModel2 value) {
      this.value = value;
        return this;
    }
    @Override
    public void onClick(android.view.View arg0) {
      this.value.onChangePasswordClicked();
    }
  }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Resets to the full pass and drops pending field bits. Because every mask includes
            // 0x800, all views are rewritten and the text watchers are attached again.
            dirtyFlags = 0x800L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts only id 86; a value of another type fails the cast with ClassCastException.
        if (86 == variableId) {
            setViewModel((SettingsViewModel2) variable);
            return true;
        }
        return false;
    }
}
