/*
 * Abstract base for the change-password form's binding: it holds the three password inputs with
 * their layouts and the ContactViewModel variable, while a subclass supplies the setter and the
 * two-way binding.
 */
package com.telrotro.app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.telrotro.app.primus.R;
import com.telrotro.app.viewmodels.ContactViewModel;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public abstract class ChangePasswordBinding extends ViewDataBinding  {

    @Nullable
    protected ContactViewModel mChangePasswordModel;
    @NonNull
    public final TextInputEditText currentPasswordEdit;
    @NonNull
    public final TextInputLayout currentPasswordLayout;
    @NonNull
    public final TextInputEditText newPasswordEdit;
    @NonNull
    public final TextInputLayout newPasswordLayout;
    @NonNull
    public final TextInputEditText confirmPasswordEdit;
    @NonNull
    public final TextInputLayout confirmPasswordLayout;

    /**
     * Each edit field is passed with the layout that wraps it, and all six views are stored as
     * public final fields.
     */
    protected ChangePasswordBinding(@NonNull Object _bindingComponent, @NonNull View _root, int _localFieldCount
        , @NonNull TextInputEditText currentPasswordEdit
        , @NonNull TextInputLayout currentPasswordLayout
        , @NonNull TextInputEditText newPasswordEdit
        , @NonNull TextInputLayout newPasswordLayout
        , @NonNull TextInputEditText confirmPasswordEdit
        , @NonNull TextInputLayout confirmPasswordLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.currentPasswordEdit = currentPasswordEdit;
        this.currentPasswordLayout = currentPasswordLayout;
        this.newPasswordEdit = newPasswordEdit;
        this.newPasswordLayout = newPasswordLayout;
        this.confirmPasswordEdit = confirmPasswordEdit;
        this.confirmPasswordLayout = confirmPasswordLayout;
    }
    /**
     * Finds or creates the binding for a view inflated from fragment_change_password through the
     * default binding component; the cast assumes that layout.
     */
    @NonNull
    public static ChangePasswordBinding bind(@NonNull View view) {
        return (ChangePasswordBinding)ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_change_password);
    }

    /**
     * Implementations keep the model in mChangePasswordModel, the field that
     * getChangePasswordModel returns.
     */
    public abstract void setChangePasswordModel(@Nullable ContactViewModel ChangePasswordModel);

    @Nullable
    public ContactViewModel getChangePasswordModel() {
        return mChangePasswordModel;
    }

    /**
     * The current password field, under the name of its place in the form.
     */
    @NonNull
    public TextInputEditText getCurrentPassword() {
        return currentPasswordEdit;
    }

    /**
     * Another name for newPasswordEdit; both reach the same view.
     */
    @NonNull
    public TextInputEditText getNewPassword() {
        return newPasswordEdit;
    }

    /**
     * Another name for confirmPasswordEdit; both reach the same view.
     */
    @NonNull
    public TextInputEditText getConfirmNewPassword() {
        return confirmPasswordEdit;
    }

    /**
     * Another name for confirmPasswordLayout, the layout that wraps the confirmation field.
     */
    @NonNull
    public TextInputLayout getConfirmNewPasswordLayout() {
        return confirmPasswordLayout;
    }
}
