package com.telrotro.app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.telrotro.app.primus.R;
import com.telrotro.app.viewmodels.SocialLoginViewModel;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * View binding for the sign-in fragment
 */
public class LoginBindingImpl extends LoginBinding {

    /**
     * Maps ids to slots 8, 9 and 10. Slots 0 to 7 are the root row, the two buttons built here,
     * and the tagged fields, texts and login button.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.email_layout, 8);
        sViewsWithIds.put(R.id.password_layout, 9);
        sViewsWithIds.put(R.id.forgot_password_layout, 10);
    }
    // views
    @NonNull
    private final Button facebookLoginButton;
    @NonNull
    private final Button registerButton;
    // listeners
    @Nullable
    private LoginClickListener loginClickListener;
    @Nullable
    private ToggleClickListener toggleClickListener;
    @Nullable
    private ShowPasswordClickListener showPasswordClickListener;
    @Nullable
    private RegisterClickListener registerClickListener;
    @Nullable
    private ForgotPasswordClickListener forgotClickListener;
    // writes the edited email back to the view model
    private InverseBindingListener emailTextWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            // The view model field is read when the text changes, so a later view model still
            // receives edits. With no view model the edit is dropped.
            final String item = TextViewBindingAdapter.getTextString(emailField);
            final SocialLoginViewModel viewModel = LoginBindingImpl.this.viewModel;
            final boolean viewModelNotNull = (viewModel) != (null);
            if (viewModelNotNull) {
                viewModel.setEmailText(item);
            }
        }
    };
    // writes the edited password back to the view model
    private InverseBindingListener passwordTextWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            // passwordField's text is written through setNameText, the property that
            // executeBindings reads back into this field with getNameText.
            final String item = TextViewBindingAdapter.getTextString(passwordField);
            final SocialLoginViewModel viewModel = LoginBindingImpl.this.viewModel;
            final boolean viewModelNotNull = (viewModel) != (null);
            if (viewModelNotNull) {
                viewModel.setNameText(item);
            }
        }
    };
    /**
     * Bit 0x1 means the view model changed, bit 0x2 means property 43 changed, bit 0x4 means
     * property 91 changed, and bit 0x8 means the first bind is pending.
     */
    private long dirtyFlags = -1L;

    /**
     * Construct core view binding components
     *
     * @param component data binding component
     * @param view root view for the fragment
     */
    public LoginBindingImpl(@NonNull DataBindingComponent component, @NonNull View view) {
        // The array length of 11 covers slots 0 to 10 read in the constructor.
        this(component, view, mapBindings(component, view, 11, null, sViewsWithIds));
    }

    private LoginBindingImpl(DataBindingComponent component, View view, Object[] bindings) {
        super(component, view, 1, (EditText) bindings[3],
                (TextInputEditText) bindings[4],
                (TextInputLayout) bindings[8],
                (TextView) bindings[6],
                (RelativeLayout) bindings[10],
                (LinearLayout) bindings[0], (TextInputLayout) bindings[9],
                (Button) bindings[5], (TextView) bindings[7]);
        // Binding components
        emailField.setTag(null);
        passwordField.setTag(null);
        registerText.setTag(null);
        buttonRow.setTag(null);
        facebookLoginButton = (Button) bindings[1];
        facebookLoginButton.setTag(null);
        registerButton = (Button) bindings[2];
        registerButton.setTag(null);
        loginButton.setTag(null);
        forgotPasswordText.setTag(null);
        // Attach the binding to the root view
        view.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // 0x8 falls inside every mask that executeBindings tests (0xf, 0x9, 0xb, 0xd and 0x8),
            // so the first pass writes all text, watchers and listeners.
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    /**
     * Set view model variable for binding
     *
     * @param viewModel view model for binding
     */
    @Override
    public void setViewModel(@Nullable SocialLoginViewModel viewModel) {
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        // property id of the view model variable
        notifyPropertyChanged(75);
        super.requestRebind();
    }

    /**
     * Apply pending changes to the views.
     */
    @Override
    protected void executeBindings() {
        long localFieldDirtyFlags;
        synchronized (this) {
            localFieldDirtyFlags = dirtyFlags;
            dirtyFlags = 0;
        }
        final SocialLoginViewModel viewModel = this.viewModel;
        // get listener tags
        final LoginClickListener loginClickListener;
        final RegisterClickListener registerClickListener;
        final ShowPasswordClickListener showPasswordClickListener;
        final ToggleClickListener toggleClickListener;
        final ForgotPasswordClickListener forgotClickListener;
        // 0x9 (view model or first bind) controls the listeners. 0xb also includes property 43 and
        // controls the email. 0xd also includes property 91 and controls the password field. For
        // example, a change to property 43 alone sets 0x2; 0x2 & 0xb is nonzero, so the email
        // refreshes, but 0x2 & 0x9 is zero, so the listeners stay as they are.
        if ((localFieldDirtyFlags & 0xfL) != 0) {
            // get viewModel listeners
            if (((localFieldDirtyFlags & 0x9L) != 0) && viewModel != null) {
                LoginClickListener loginClickListenerValue = this.loginClickListener;
                if (loginClickListenerValue == null) {
                    // create new listener
                    loginClickListenerValue = new LoginClickListener();
                    this.loginClickListener = loginClickListenerValue;
                }
                // setViewModel returns the same instance, so the stored field and the local
                // variable refer to one object.
                loginClickListener = loginClickListenerValue.setViewModel(viewModel);
                ToggleClickListener toggleClickListenerValue = this.toggleClickListener;
                if (toggleClickListenerValue == null) {
                    // create new listener
                    toggleClickListenerValue = new ToggleClickListener();
                    this.toggleClickListener = toggleClickListenerValue;
                }
                toggleClickListener = toggleClickListenerValue.setViewModel(viewModel);
                ShowPasswordClickListener showPasswordClickListenerValue = this.showPasswordClickListener;
                if (showPasswordClickListenerValue == null) {
                    // create new listener
                    showPasswordClickListenerValue = new ShowPasswordClickListener();
                    this.showPasswordClickListener = showPasswordClickListenerValue;
                }
                showPasswordClickListener = showPasswordClickListenerValue.setViewModel(viewModel);
                RegisterClickListener registerClickListenerValue = this.registerClickListener;
                if (registerClickListenerValue == null) {
                    // create new listener
                    registerClickListenerValue = new RegisterClickListener();
                    this.registerClickListener = registerClickListenerValue;
                }
                registerClickListener = registerClickListenerValue.setViewModel(viewModel);
                ForgotPasswordClickListener forgotClickListenerValue = this.forgotClickListener;
                if (forgotClickListenerValue == null) {
                    // create new listener
                    forgotClickListenerValue = new ForgotPasswordClickListener();
                    this.forgotClickListener = forgotClickListenerValue;
                }
                forgotClickListener = forgotClickListenerValue.setViewModel(viewModel);
            } else {
                // resolve listeners
                loginClickListener = null;
                registerClickListener = null;
                showPasswordClickListener = null;
                toggleClickListener = null;
                forgotClickListener = null;
            }
        } else {
            loginClickListener = null;
            registerClickListener = null;
            showPasswordClickListener = null;
            toggleClickListener = null;
            forgotClickListener = null;
        }
        final String viewModelEmail;
        // Read only when an email bit is set; otherwise the value is null and not used.
        if ((localFieldDirtyFlags & 0xbL) != 0) {
            viewModelEmail = (viewModel != null) ? viewModel.getEmailText() : null;
        } else {
            viewModelEmail = null;
        }
        final String viewModelName;
        if ((localFieldDirtyFlags & 0xdL) != 0) {
            viewModelName = (viewModel != null) ? viewModel.getNameText() : null;
        } else {
            viewModelName = null;
        }
        if ((localFieldDirtyFlags & 0xbL) != 0) {
            TextViewBindingAdapter.setText(emailField, viewModelEmail);
        }
        if (((localFieldDirtyFlags & 0x8L) != 0)) {
            // watch text edits for the two-way bindings
            TextViewBindingAdapter.setTextWatcher(emailField, null, null, null, emailTextWatcher);

            TextViewBindingAdapter.setTextWatcher(passwordField, null, null, null, passwordTextWatcher);
        }
        if ((localFieldDirtyFlags & 0xdL) != 0) {
            TextViewBindingAdapter.setText(passwordField, viewModelName);
        }
        if ((localFieldDirtyFlags & 0x9L) != 0) {
            // Each view calls the method of the listener passed here: registerText calls
            // onSignUpClicked, facebookLoginButton calls onFacebookLoginClicked, registerButton
            // calls onForgotPasswordClicked, loginButton calls onTermsClicked, and
            // forgotPasswordText calls onContactClicked.
            registerText.setOnClickListener(showPasswordClickListener);

            facebookLoginButton.setOnClickListener(loginClickListener);

            registerButton.setOnClickListener(forgotClickListener);

            loginButton.setOnClickListener(registerClickListener);

            forgotPasswordText.setOnClickListener(toggleClickListener);
        }
    }
    /**
     * A view hierarchy is marked as having pending bindings if any changes have been
     * registered but not yet applied.
     *
     * @return {@code true} if pending bindings exist
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }
    /**
     * Handle a change reported by an observed variable.
     *
     * @param localFieldId the identity of the observed variable
     * @param observable the observed variable
     * @param observedFieldId the property id that changed
     * @return {@code true} if the views must be refreshed
     */
    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object observable, int observedFieldId) {
        switch (localFieldId) {
            case 0 : return onViewModel((SocialLoginViewModel) observable, observedFieldId);
            default:
                return false;
        }
    }

    /**
     * Mark the affected bindings as dirty when the view model reports a change
     *
     * @param observable the view model
     * @param observedFieldId the property id that changed
     * @return {@code true} if the views must be refreshed
     */
    private boolean onViewModel(@Nullable SocialLoginViewModel observable, int observedFieldId) {
        switch (observedFieldId) {
            // all properties
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
            // Properties 43 and 91 each set their own bit, so only the matching text field is
            // rewritten. Other ids return false.
            case 43: {
                synchronized (this) {
                    dirtyFlags |= 0x2L;
                }
                return true;
            }
            case 91: {
                synchronized (this) {
                    dirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }


    /**
     * Click listener calling {@link SocialLoginViewModel#onFacebookLoginClicked()}
     */
    public static class LoginClickListener implements android.view.View.OnClickListener {
        /**
         * Null until setViewModel is called. executeBindings attaches this listener only after
         * giving it a non-null view model, and onClick depends on that.
         */
        @Nullable
        private SocialLoginViewModel value;

        /**
         * Store view model
         *
         * @param value view model
         * @return listener
         */
        @NonNull
        public LoginBindingImpl.LoginClickListener setViewModel(@Nullable SocialLoginViewModel value) {
            this.value = value;
            return this;
        }

        /**
         * Forward the click to the view model
         *
         * @param arg0 view
         */
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onFacebookLoginClicked();
        }
    }
    /**
     * Click listener calling {@link SocialLoginViewModel#onTermsClicked()}
     */
    public static class RegisterClickListener implements android.view.View.OnClickListener {
        /**
         * Null until setViewModel is called. The listener is attached only after it receives a
         * non-null view model.
         */
        @Nullable
        private SocialLoginViewModel value;

        /**
         * Store view model
         *
         * @param value view model
         * @return listener
         */
        @NonNull
        public LoginBindingImpl.RegisterClickListener setViewModel(@Nullable SocialLoginViewModel value) {
            this.value = value;
            return this;
        }

        /**
         * Forward the click to the view model
         *
         * @param arg0 view
         */
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onTermsClicked();
        }
    }
    /**
     * Click listener calling {@link SocialLoginViewModel#onSignUpClicked()}
     */
    public static class ShowPasswordClickListener implements android.view.View.OnClickListener {
        /**
         * Null until setViewModel is called. The listener is attached only after it receives a
         * non-null view model.
         */
        @Nullable
        private SocialLoginViewModel value;

        /**
         * Store view model
         *
         * @param value view model
         * @return listener
         */
        @NonNull
        public LoginBindingImpl.ShowPasswordClickListener setViewModel(@Nullable SocialLoginViewModel value) {
            this.value = value;
            return this;
        }

        /**
         * Forward the click to the view model
         *
         * @param arg0 view
         */
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onSignUpClicked();
        }
    }
    /**
     * Click listener calling {@link SocialLoginViewModel#onContactClicked()}
     */
    public static class ToggleClickListener implements android.view.View.OnClickListener {
        /**
         * Null until setViewModel is called. The listener is attached only after it receives a
         * non-null view model.
         */
        @Nullable
        private SocialLoginViewModel value;

        /**
         * Store view model
         *
         * @param value view model
         * @return listener
         */
        @NonNull
        public LoginBindingImpl.ToggleClickListener setViewModel(@Nullable SocialLoginViewModel value) {
            this.value = value;
            return this;
        }

        /**
         * Forward the click to the view model
         *
         * @param arg0 view
         */
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onContactClicked();
        }
    }
    /**
     * Click listener calling {@link SocialLoginViewModel#onForgotPasswordClicked()}
     */
    public static class ForgotPasswordClickListener implements android.view.View.OnClickListener {
        /**
         * Null until setViewModel is called. The listener is attached only after it receives a
         * non-null view model.
         */
        @Nullable
        private SocialLoginViewModel value;

        /**
         * Store view model
         *
         * @param value view model
         * @return listener
         */
        @NonNull
        public LoginBindingImpl.ForgotPasswordClickListener setViewModel(@Nullable SocialLoginViewModel value) {
            this.value = value;
            return this;
        }

        /**
         * Forward the click to the view model
         *
         * @param arg0 view
         */
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onForgotPasswordClicked();
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (75 == variableId) {
            setViewModel((SocialLoginViewModel) variable);
            return true;
        }
        return false;
    }
}
