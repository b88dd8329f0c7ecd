/*
 * Binds a LoginViewModel to the sign-up layout in both directions. executeBindings writes view
 * model strings, the terms visibility, two opt-in messages and three click listeners into the
 * views, while seven InverseBindingListeners pass view edits back to the view model. setViewModel
 * registers this binding as the view model's observer, and each property change sets one dirty bit
 * in onChangeViewModel. The next executeBindings pass takes and clears the bits under the lock and
 * refreshes only the matching views. Bit 0x200 means a full refresh: the constructor and
 * invalidateAll set it, and it is the only bit that attaches the text watchers.
 */
package com.telrotro.app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.telrotro.app.primus.R;

public class SignUpBinding2 extends SignupBinding {

    /**
     * mapBindings places the views carrying these eleven ids into slots 12 to 22 of its 23-slot
     * array. The private constructor casts those slots by index and hands them to SignupBinding.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewIds = new android.util.SparseIntArray();
    static {
        sViewIds.put(R.id.sign_up_frame_layout, 12);
        sViewIds.put(R.id.firstname_layout, 13);
        sViewIds.put(R.id.lastname_layout, 14);
        sViewIds.put(R.id.email_layout, 15);
        sViewIds.put(R.id.ccp, 16);
        sViewIds.put(R.id.phone_layout, 17);
        sViewIds.put(R.id.password_layout, 18);
        sViewIds.put(R.id.t_of_c_link, 19);
        sViewIds.put(R.id.t_of_c_opt_in, 20);
        sViewIds.put(R.id.email_opt_out, 21);
        sViewIds.put(R.id.sms_opt_out, 22);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;
    /**
     * mboundView1 and mboundView2 only receive click listeners, and mboundView9 only has its
     * visibility set from isTermsAccepted.
     */
    @NonNull
    private final android.widget.Button mboundView1;
    @NonNull
    private final android.widget.Button mboundView2;
    @NonNull
    private final android.widget.RelativeLayout mboundView9;
    // variables
    @Nullable
    private com.telrotro.app.binding.SignUpBinding2.SignUpSubmitClickListener mViewModelSubmitEmailKotlinJvmFunctionsFunction0AndroidViewViewOnClickListener;
    /**
     * One listener instance per kind is kept across passes. executeBindings creates each one the
     * first time a non-null view model is bound and afterwards only retargets it with setValue.
     */
    @Nullable
    private com.telrotro.app.binding.SignUpBinding2.SignUpLoginClickListener mViewModelShowTermsKotlinJvmFunctionsFunction0AndroidViewViewOnClickListener;
    @Nullable
    private com.telrotro.app.binding.SignUpBinding2.SignUpCancelClickListener mViewModelOnForgotPasswordKotlinJvmFunctionsFunction0AndroidViewViewOnClickListener;

    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener emailTextWatcher = new androidx.databinding.InverseBindingListener() {
        // This reads emailInput and writes it through setEmail, the same property emailInput
        // displays, which makes the field two-way. Edits made while no view model is set are
        // dropped.
        @Override
        public void onChange() {
            // Inverse of viewModel.getEmail()
            //         is viewModel.setEmail((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(emailInput);
            // localize variables for thread safety
            // viewModel
            com.telrotro.app.viewmodels.LoginViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelNameJavaLangObjectNull = false;



            viewModelNameJavaLangObjectNull = (viewModel) != (null);
            if (viewModelNameJavaLangObjectNull) {




                // If the view model then reports property 54, bit 0x2 makes the next pass write
                // getEmail back into emailInput, the view this listener just read.
                viewModel.setEmail(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Because setText notifies a TextView's text watchers, the email opt-in text that
     * executeBindings writes into label also reaches this listener. onStart can therefore run as a
     * result of a rebind, not only of typing.
     */
    private androidx.databinding.InverseBindingListener labelTextWatcher = new androidx.databinding.InverseBindingListener() {
        // This fires when the label text changes. onStart takes no argument, so the text
        // itself is never stored.
        @Override
        public void onChange() {
            // the text is read but not passed on; viewModel.onStart() takes no argument
            androidx.databinding.adapters.TextViewBindingAdapter.getTextString(label);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelMethodNameJavaLangObjectNull = false;
            // viewModel
            com.telrotro.app.viewmodels.LoginViewModel viewModel = mViewModel;



            viewModelMethodNameJavaLangObjectNull = (viewModel) != (null);
            if (viewModelMethodNameJavaLangObjectNull) {




                viewModel.onStart();
            }
        }
    };
    private androidx.databinding.InverseBindingListener phoneTextWatcher = new androidx.databinding.InverseBindingListener() {
        // This reads confirmInput into setSurname; confirmInput also displays getSurname, so the
        // pair round-trips.
        @Override
        public void onChange() {
            // Inverse of viewModel.getSurname()
            //         is viewModel.setSurname((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(confirmInput);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelEmailJavaLangObjectNull = false;
            // viewModel
            com.telrotro.app.viewmodels.LoginViewModel viewModel = mViewModel;



            viewModelEmailJavaLangObjectNull = (viewModel) != (null);
            if (viewModelEmailJavaLangObjectNull) {




                // If the view model then reports property 96, bit 0x10 makes the next pass write
                // getSurname back into confirmInput.
                viewModel.setSurname(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    private androidx.databinding.InverseBindingListener firstNameTextWatcher = new androidx.databinding.InverseBindingListener() {
        // This reads nameInput into setPhoneNumber, matching the getPhoneNumber text shown in
        // nameInput.
        @Override
        public void onChange() {
            // Inverse of viewModel.getPhoneNumber()
            //         is viewModel.setPhoneNumber((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(nameInput);
            // localize variables for thread safety
            // viewModel
            com.telrotro.app.viewmodels.LoginViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelPasswordJavaLangObjectNull = false;



            viewModelPasswordJavaLangObjectNull = (viewModel) != (null);
            if (viewModelPasswordJavaLangObjectNull) {




                // A later report of property 91 sets bit 0x20, and the next pass writes
                // getPhoneNumber back into nameInput.
                viewModel.setPhoneNumber(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    private androidx.databinding.InverseBindingListener lastNameTextWatcher = new androidx.databinding.InverseBindingListener() {
        // This reads passwordInput into setPassword, matching the getPassword text shown in
        // passwordInput.
        @Override
        public void onChange() {
            // Inverse of viewModel.getPassword()
            //         is viewModel.setPassword((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(passwordInput);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelPhoneNumberJavaLangObjectNull = false;
            // viewModel
            com.telrotro.app.viewmodels.LoginViewModel viewModel = mViewModel;



            viewModelPhoneNumberJavaLangObjectNull = (viewModel) != (null);
            if (viewModelPhoneNumberJavaLangObjectNull) {




                // A later report of property 66 sets bit 0x4, and the next pass writes getPassword
                // back into passwordInput.
                viewModel.setPassword(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    private androidx.databinding.InverseBindingListener passwordTextWatcher = new androidx.databinding.InverseBindingListener() {
        // This reads phoneInput into setName, matching the getName text shown in phoneInput.
        @Override
        public void onChange() {
            // Inverse of viewModel.getName()
            //         is viewModel.setName((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(phoneInput);
            // localize variables for thread safety
            // viewModel
            com.telrotro.app.viewmodels.LoginViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelSurnameJavaLangObjectNull = false;



            viewModelSurnameJavaLangObjectNull = (viewModel) != (null);
            if (viewModelSurnameJavaLangObjectNull) {




                // A later report of property 43 sets bit 0x8, and the next pass writes getName
                // back into phoneInput.
                viewModel.setName(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * termsText receives the SMS opt-in text from executeBindings, and that write reaches this
     * listener too, so onStop can run after a rebind whenever a view model is set.
     */
    private androidx.databinding.InverseBindingListener marketingCheckListener = new androidx.databinding.InverseBindingListener() {
        // This fires when the termsText text changes and calls onStop. Nothing from the text is stored.
        @Override
        public void onChange() {
            // the text is read but not passed on; viewModel.onStop() takes no argument
            androidx.databinding.adapters.TextViewBindingAdapter.getTextString(termsText);
            // localize variables for thread safety
            // viewModel
            com.telrotro.app.viewmodels.LoginViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelMarketingOptInJavaLangObjectNull = false;



            viewModelMarketingOptInJavaLangObjectNull = (viewModel) != (null);
            if (viewModelMarketingOptInJavaLangObjectNull) {




                viewModel.onStop();
            }
        }
    };

    /**
     * mapBindings returns 23 slots, and slots 12 to 22 come from sViewIds. The private constructor
     * casts the slots by index, so a view of another type at any slot fails the cast.
     */
    public SignUpBinding2(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 23, null, sViewIds));
    }
    private SignUpBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The localFieldCount of 1 reserves slot 0, the only observed slot, which setViewModel
        // fills.
        super(bindingComponent, root, 1
            , (com.hbb20.CountryCodePicker) bindings[16]
            , (android.widget.EditText) bindings[5]
            , (com.google.android.material.textfield.TextInputLayout) bindings[15]
            , (android.widget.Switch) bindings[21]
            , (android.widget.TextView) bindings[8]
            , (android.widget.EditText) bindings[3]
            , (com.google.android.material.textfield.TextInputLayout) bindings[13]
            , (android.widget.EditText) bindings[4]
            , (com.google.android.material.textfield.TextInputLayout) bindings[14]
            , (com.google.android.material.textfield.TextInputEditText) bindings[7]
            , (com.google.android.material.textfield.TextInputLayout) bindings[18]
            , (android.widget.EditText) bindings[6]
            , (com.google.android.material.textfield.TextInputLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.Button) bindings[11]
            , (android.widget.Switch) bindings[22]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[19]
            , (android.widget.Switch) bindings[20]
            );
        // Mapping is complete, so the tag of each mapped view is cleared, including the views held
        // by SignupBinding.
        this.emailInput.setTag(null);
        this.label.setTag(null);
        this.confirmInput.setTag(null);
        this.nameInput.setTag(null);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.Button) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.Button) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView9 = (android.widget.RelativeLayout) bindings[9];
        this.mboundView9.setTag(null);
        this.passwordInput.setTag(null);
        this.phoneInput.setTag(null);
        this.submitButton.setTag(null);
        this.termsText.setTag(null);
        // Storing the binding under R.id.dataBinding on the root lets the data binding library
        // return this same instance for the root later.
        root.setTag(R.id.dataBinding, this);
        synchronized(this) {
                // 0x200 is in every mask executeBindings tests, so the first pass reads every
                // value, sets every view and attaches all seven text watchers.
                mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit, including the lone full-refresh bit 0x200, means a pass is still owed. The
        // check uses the same lock under which executeBindings clears the flags.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable com.telrotro.app.viewmodels.LoginViewModel ViewModel) {
        // updateRegistration moves the slot 0 observer from the previous view model to this one,
        // so later property changes arrive in onFieldChange. A null argument only drops the old
        // registration.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x1 is in every mask except the watcher block's plain 0x200 test. A swap
            // therefore rebinds texts, listeners and visibility but keeps the watchers already
            // attached; those read mViewModel when they fire, so they act on the new view model
            // anyway.
            mDirtyFlags |= 0x1L;
        }
        // 133 is the variable id that setVariable accepts, so observers of this binding learn that
        // the view model changed.
        notifyPropertyChanged(133);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 is observed; any other localFieldId returns false, so no rebind is
        // requested.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.telrotro.app.viewmodels.LoginViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Each known property id sets one bit from 0x1 to 0x100 and returns true so the library
     * schedules a rebind; an unlisted id returns false and sets nothing. For example, fieldId 91
     * sets 0x20, which only the 0x221 mask contains, so the next pass rereads getPhoneNumber and
     * writes it into nameInput alone.
     */
    private boolean onChangeViewModel(com.telrotro.app.viewmodels.LoginViewModel ViewModel, int fieldId) {
        // fieldId 0 shares bit 0x1 with a view model swap and so refreshes everything except the
        // watcher wiring.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 54) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 66) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 43) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 96) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 91) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 140) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 130) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 142) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing in one locked step means a change that lands mid-pass sets a fresh
        // bit and brings another pass rather than being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String smsOptInText = null;
        // A single read of mViewModel keeps the whole pass on one instance even if setViewModel
        // runs meanwhile.
        com.telrotro.app.viewmodels.LoginViewModel viewModel = mViewModel;
        java.lang.String viewModelPhoneNumber = null;
        com.telrotro.app.binding.SignUpBinding2.SignUpSubmitClickListener viewModelSubmitEmailKotlinJvmFunctionsFunction0AndroidViewViewOnClickListener = null;
        int viewModelTermsAcceptedViewVISIBLEViewGONE = 0;
        java.lang.String viewModelPassword = null;
        java.lang.String viewModelName = null;
        java.lang.String viewModelEmail = null;
        boolean viewModelTermsAccepted = false;
        java.lang.String viewModelSurname = null;
        com.telrotro.app.binding.SignUpBinding2.SignUpLoginClickListener viewModelShowTermsKotlinJvmFunctionsFunction0AndroidViewViewOnClickListener = null;
        com.telrotro.app.binding.SignUpBinding2.SignUpCancelClickListener viewModelOnForgotPasswordKotlinJvmFunctionsFunction0AndroidViewViewOnClickListener = null;
        java.lang.String emailOptInText = null;

        // 0x3ff spans bits 0x1 through 0x200, every bit the other methods set, so no view model
        // reads happen when nothing is dirty.
        if ((dirtyFlags & 0x3ffL) != 0) {


            // Listeners depend only on which view model is bound, so they are rebuilt on a swap
            // (0x1) or a full refresh (0x200), never for a single property.
            if ((dirtyFlags & 0x201L) != 0) {
                if (viewModel != null) {
                    // read viewModel::loginWithFacebook
                    viewModelSubmitEmailKotlinJvmFunctionsFunction0AndroidViewViewOnClickListener = mViewModelSubmitEmailKotlinJvmFunctionsFunction0AndroidViewViewOnClickListener;
                    // Reusing the earlier instance means setValue only retargets it, and the
                    // button gets the same object back.
                    viewModelSubmitEmailKotlinJvmFunctionsFunction0AndroidViewViewOnClickListener = (viewModelSubmitEmailKotlinJvmFunctionsFunction0AndroidViewViewOnClickListener == null) ? new com.telrotro.app.binding.SignUpBinding2.SignUpSubmitClickListener() : viewModelSubmitEmailKotlinJvmFunctionsFunction0AndroidViewViewOnClickListener;
                    mViewModelSubmitEmailKotlinJvmFunctionsFunction0AndroidViewViewOnClickListener = viewModelSubmitEmailKotlinJvmFunctionsFunction0AndroidViewViewOnClickListener.setValue(viewModel);


                    // read viewModel::onTermsClick
                    viewModelShowTermsKotlinJvmFunctionsFunction0AndroidViewViewOnClickListener = mViewModelShowTermsKotlinJvmFunctionsFunction0AndroidViewViewOnClickListener;
                    viewModelShowTermsKotlinJvmFunctionsFunction0AndroidViewViewOnClickListener = (viewModelShowTermsKotlinJvmFunctionsFunction0AndroidViewViewOnClickListener == null) ? new com.telrotro.app.binding.SignUpBinding2.SignUpLoginClickListener() : viewModelShowTermsKotlinJvmFunctionsFunction0AndroidViewViewOnClickListener;
                    mViewModelShowTermsKotlinJvmFunctionsFunction0AndroidViewViewOnClickListener = viewModelShowTermsKotlinJvmFunctionsFunction0AndroidViewViewOnClickListener.setValue(viewModel);


                    // read viewModel::onForgotPassword
                    viewModelOnForgotPasswordKotlinJvmFunctionsFunction0AndroidViewViewOnClickListener = mViewModelOnForgotPasswordKotlinJvmFunctionsFunction0AndroidViewViewOnClickListener;
                    viewModelOnForgotPasswordKotlinJvmFunctionsFunction0AndroidViewViewOnClickListener = (viewModelOnForgotPasswordKotlinJvmFunctionsFunction0AndroidViewViewOnClickListener == null) ? new com.telrotro.app.binding.SignUpBinding2.SignUpCancelClickListener() : viewModelOnForgotPasswordKotlinJvmFunctionsFunction0AndroidViewViewOnClickListener;
                    mViewModelOnForgotPasswordKotlinJvmFunctionsFunction0AndroidViewViewOnClickListener = viewModelOnForgotPasswordKotlinJvmFunctionsFunction0AndroidViewViewOnClickListener.setValue(viewModel);
                }
            }
            if ((dirtyFlags & 0x221L) != 0) {
                if (viewModel != null) {
                    // read viewModel.getPhoneNumber()
                    viewModelPhoneNumber = viewModel.getPhoneNumber();
                }
            }
            if ((dirtyFlags & 0x281L) != 0) {
                if (viewModel != null) {
                    // read viewModel.isTermsAccepted()
                    viewModelTermsAccepted = viewModel.isTermsAccepted();
                }
                // record which branch of the visibility choice was taken
                if ((dirtyFlags & 0x281L) != 0) {
                    // Bits 0x400 and 0x800 go only on the local copy and lie outside every mask
                    // tested later, so they do not alter which views this pass touches.
                    if (viewModelTermsAccepted) {
                        dirtyFlags |= 0x800L;
                    }
                    else {
                        dirtyFlags |= 0x400L;
                    }
                }


                // read viewModel.isTermsAccepted() ? View.VISIBLE : View.GONE
                viewModelTermsAcceptedViewVISIBLEViewGONE = ((viewModelTermsAccepted) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // Both opt-in messages format the user_marketing_opt_in resource, reached through
            // getApplication, with a channel word and the app_name string as arguments. This one
            // passes "SMS", is driven by property 142 through bit 0x100 and ends up in termsText.
            if ((dirtyFlags & 0x301L) != 0) {
                if (viewModel != null) {
                    // read viewModel.getApplication().getString(R.string.app_name)
                    java.lang.String appName = viewModel.getApplication().getString(R.string.app_name);
                    // read viewModel.getApplication().getString(R.string.user_marketing_opt_in, "SMS", appName)
                    smsOptInText = viewModel.getApplication().getString(R.string.user_marketing_opt_in, "SMS", appName);
                }
            }
            if ((dirtyFlags & 0x205L) != 0) {
                if (viewModel != null) {
                    // read viewModel.getPassword()
                    viewModelPassword = viewModel.getPassword();
                }
            }
            if ((dirtyFlags & 0x203L) != 0) {
                if (viewModel != null) {
                    // read viewModel.getEmail()
                    viewModelEmail = viewModel.getEmail();
                }
            }
            if ((dirtyFlags & 0x209L) != 0) {
                if (viewModel != null) {
                    // read viewModel.getName()
                    viewModelName = viewModel.getName();
                }
            }
            // The same resource with "Email" as the channel word, driven by property 140 through
            // bit 0x40, gives the text shown in label.
            if ((dirtyFlags & 0x241L) != 0) {
                if (viewModel != null) {
                    // read viewModel.getApplication().getString(R.string.app_name)
                    java.lang.String appName = viewModel.getApplication().getString(R.string.app_name);
                    // read viewModel.getApplication().getString(R.string.user_marketing_opt_in, "Email", appName)
                    emailOptInText = viewModel.getApplication().getString(R.string.user_marketing_opt_in, "Email", appName);
                }
            }
            if ((dirtyFlags & 0x211L) != 0) {
                if (viewModel != null) {
                    // read viewModel.getSurname()
                    viewModelSurname = viewModel.getSurname();
                }
            }
        }
        // phoneInput is written before the watcher block below attaches passwordTextWatcher, so on
        // the first pass this write cannot reach that watcher. The text writes after the block
        // come once their watchers are in place and can reach them.
        if ((dirtyFlags & 0x209L) != 0) {

                    androidx.databinding.adapters.TextViewBindingAdapter.setText(this.phoneInput, viewModelName);
        }
        // Each call wraps a listener's onChange in a TextWatcher on one view; only a full refresh
        // (bit 0x200) reaches here.
        if ((dirtyFlags & 0x200L) != 0) {

            // emailInput feeds setEmail, label feeds onStart, confirmInput feeds setSurname,
            // nameInput feeds setPhoneNumber, passwordInput feeds setPassword, phoneInput feeds
            // setName and termsText feeds onStop. Each setter matches the getter this method
            // writes into that same view.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.emailInput, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, emailTextWatcher);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.label, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, labelTextWatcher);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.confirmInput, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, phoneTextWatcher);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.nameInput, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, firstNameTextWatcher);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.passwordInput, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, lastNameTextWatcher);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.phoneInput, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, passwordTextWatcher);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.termsText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, marketingCheckListener);
        }
        // label gets the email opt-in message, and that write also passes through
        // labelTextWatcher.
        if ((dirtyFlags & 0x241L) != 0) {

                    androidx.databinding.adapters.TextViewBindingAdapter.setText(this.label, emailOptInText);
        }
        if ((dirtyFlags & 0x203L) != 0) {

                    androidx.databinding.adapters.TextViewBindingAdapter.setText(this.emailInput, viewModelEmail);
        }
        if ((dirtyFlags & 0x205L) != 0) {

                    androidx.databinding.adapters.TextViewBindingAdapter.setText(this.passwordInput, viewModelPassword);
        }
        // mboundView1 calls loginWithFacebook, mboundView2 calls onForgotPassword and submitButton
        // calls onTermsClick.
        if ((dirtyFlags & 0x201L) != 0) {

                    this.mboundView1.setOnClickListener(viewModelSubmitEmailKotlinJvmFunctionsFunction0AndroidViewViewOnClickListener);
                    this.mboundView2.setOnClickListener(viewModelOnForgotPasswordKotlinJvmFunctionsFunction0AndroidViewViewOnClickListener);
                    this.submitButton.setOnClickListener(viewModelShowTermsKotlinJvmFunctionsFunction0AndroidViewViewOnClickListener);
        }
        // mboundView9 is shown only while isTermsAccepted returns true, driven by property 130
        // through bit 0x80.
        if ((dirtyFlags & 0x281L) != 0) {

                    this.mboundView9.setVisibility(viewModelTermsAcceptedViewVISIBLEViewGONE);
        }
        // nameInput shows getPhoneNumber and confirmInput, just below, shows getSurname. Each is
        // rewritten only for its own bit, a swap or a full refresh.
        if ((dirtyFlags & 0x221L) != 0) {

                    androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameInput, viewModelPhoneNumber);
        }
        if ((dirtyFlags & 0x211L) != 0) {

                    androidx.databinding.adapters.TextViewBindingAdapter.setText(this.confirmInput, viewModelSurname);
        }
        if ((dirtyFlags & 0x301L) != 0) {

                    // termsText shows the SMS opt-in text, while label above shows the email one.
                    androidx.databinding.adapters.TextViewBindingAdapter.setText(this.termsText, smsOptInText);
        }
    }
    // callback impls
    public static class SignUpSubmitClickListener implements android.view.View.OnClickListener{
        private com.telrotro.app.viewmodels.LoginViewModel value;
        /**
         * setValue returns this so the listener can be retargeted and stored in one expression. In
         * this class it is only called inside the non-null check, so a listener attached by
         * executeBindings holds a view model.
         */
        public SignUpSubmitClickListener setValue(com.telrotro.app.viewmodels.LoginViewModel value) {
            this.value = value;
            return this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Attached to mboundView1; a click calls loginWithFacebook.
            this.value.loginWithFacebook();
        }
    }
    public static class SignUpLoginClickListener implements android.view.View.OnClickListener{
        private com.telrotro.app.viewmodels.LoginViewModel value;
        public SignUpLoginClickListener setValue(com.telrotro.app.viewmodels.LoginViewModel value) {
            this.value = value;
            return this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Attached to submitButton; a click calls onTermsClick.
            this.value.onTermsClick();
        }
    }
    public static class SignUpCancelClickListener implements android.view.View.OnClickListener{
        private com.telrotro.app.viewmodels.LoginViewModel value;
        public SignUpCancelClickListener setValue(com.telrotro.app.viewmodels.LoginViewModel value) {
            this.value = value;
            return this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Attached to mboundView2; a click calls onForgotPassword.
            this.value.onForgotPassword();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * Replacing the flags drops any pending single-property bits, which loses nothing since 0x200
     * refreshes all they covered and also reattaches the text watchers. The all-ones field
     * initializer does not survive either, because the constructor overwrites it with 0x200.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // 133 is the only variable id accepted, and other ids return false. A non-null value that
        // is not a LoginViewModel fails the cast.
        if (133 == variableId) {
            setViewModel((com.telrotro.app.viewmodels.LoginViewModel) variable);
            return true;
        }
        return false;
    }
}
