package com.telrotro.app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.telrotro.app.primus.R;
import com.telrotro.app.viewmodels.CodeLookupViewModel;
import com.google.android.material.textfield.TextInputLayout;

/**
 * View binding for the forgot password fragment
 */
public abstract class ForgotPasswordBinding extends ViewDataBinding {
    // views
    @NonNull
    public final EditText emailField;
    @NonNull
    public final TextInputLayout emailLayout;
    @NonNull
    public final LinearLayout formLayout;
    // variables
    @Nullable
    protected CodeLookupViewModel viewModel;
    /**
     * Construct core view binding components
     *
     * @param component data binding component
     * @param view root view for the fragment
     */
    protected ForgotPasswordBinding(@NonNull Object component, @NonNull View view, int flag,
            @NonNull EditText emailField, @NonNull TextInputLayout emailLayout,
            @NonNull LinearLayout formLayout) {
        // flag goes unchanged to ViewDataBinding as the number of observed objects. The
        // implementation passes 1, for registration slot 0.
        super(component, view, flag);
        // Binding components
        this.emailField = emailField;
        // The constructor parameter order must match the casts in ForgotPasswordBindingImpl.
        this.emailLayout = emailLayout;
        this.formLayout = formLayout;
    }
    /**
     * Bind an inflated view
     *
     * @param view view to convert to binding
     * @return the view binding
     */
    @NonNull
    public static ForgotPasswordBinding bind(@NonNull View view) {
        // The layout id decides which binding class is created. The cast holds only for a view
        // inflated from fragment_forgot_password.
        return (ForgotPasswordBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view,
                R.layout.fragment_forgot_password);
    }
    /**
     * Set view model for binding
     *
     * @param viewModel  view model
     */
    public abstract void setViewModel(@Nullable CodeLookupViewModel viewModel);


}
