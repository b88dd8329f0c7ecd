/*
 * Holds typed, final references to the sign-in layout's views and a SocialLoginViewModel slot,
 * which a concrete subclass such as LoginBindingImpl fills through setViewModel. The subclass
 * resolves each view from the inflated layout and hands them to the protected constructor, which
 * copies them into the public fields. The static bind wraps a view that is already inflated: it
 * asks the data binding library for the fragment_login binding and casts the result to this type.
 */
package com.telrotro.app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.telrotro.app.primus.R;
import com.telrotro.app.viewmodels.SocialLoginViewModel;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * View binding for the sign-in fragment
 */
public abstract class LoginBinding extends ViewDataBinding {
    // views
    @NonNull
    public final EditText emailField;
    /**
     * LoginBindingImpl fills this from mapped slot 4, writes the view model's getNameText into it
     * and sends edits back through setNameText.
     */
    @NonNull
    public final TextInputEditText passwordField;
    @NonNull
    public final TextInputLayout passwordLayout;
    @NonNull
    public final TextView registerText;
    @NonNull
    public final LinearLayout buttonRow;
    @NonNull
    public final TextInputLayout forgotPasswordLayout;
    @NonNull
    public final Button loginButton;
    @NonNull
    public final TextView forgotPasswordText;
    // variables
    @Nullable
    protected SocialLoginViewModel viewModel;
    /**
     * Construct core view binding components
     *
     * @param component data binding component
     * @param view root view for the fragment
     */
    protected LoginBinding(@NonNull Object component, @NonNull View view, int flag,
            @NonNull EditText emailField, @NonNull TextInputEditText passwordField,
            @NonNull TextInputLayout passwordLayout, @NonNull TextView registerText,
            @NonNull RelativeLayout forgotPasswordRow, @NonNull LinearLayout buttonRow,
            @NonNull TextInputLayout forgotPasswordLayout, @NonNull Button loginButton,
            @NonNull TextView forgotPasswordText) {
        // flag goes unchanged to the base binding; LoginBindingImpl passes 1.
        super(component, view, flag);
        // Binding components
        this.emailField = emailField;
        this.passwordField = passwordField;
        this.passwordLayout = passwordLayout;
        this.registerText = registerText;
        // LoginBindingImpl passes the layout's root view (slot 0) here, so this row is the root of
        // the whole fragment.
        this.buttonRow = buttonRow;
        this.forgotPasswordLayout = forgotPasswordLayout;
        this.loginButton = loginButton;
        this.forgotPasswordText = forgotPasswordText;
    }
    /**
     * Bind an inflated view
     *
     * @param view view to convert to binding
     * @return the view binding
     */
    @NonNull
    public static LoginBinding bind(@NonNull View view) {
        // The cast holds only when the binding class built for fragment_login extends
        // LoginBinding.
        return (LoginBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view,
                R.layout.fragment_login);
    }
    /**
     * Set view model for binding
     *
     * @param viewModel view model
     */
    public abstract void setViewModel(@Nullable SocialLoginViewModel viewModel);


}
