/*
 * Binds the change-password form to a ContactViewModel in both directions. Model to view:
 * setChangePasswordModel, or a field change reported by the model, sets dirty bits and requests a
 * rebind, and executeBindings then writes the current, new and confirm passwords into their edit
 * fields. View to model: a text watcher on each edit, attached during a full pass, calls an
 * inverse listener that copies the typed text into the matching model setter. Bit 0x1 is a
 * replaced or wholly changed model, 0x2 is field 36 (new), 0x4 is field 87 (confirm), 0x8 is field
 * 29 (current), and 0x10 is a full rebind.
 */
package com.telrotro.app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.telrotro.app.primus.R;
import com.telrotro.app.viewmodels.ContactViewModel;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public class ChangePasswordBindingImpl extends ChangePasswordBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The three input layouts are found by id into slots 4 to 6; the edits and the scroll root
        // come from binding tags in slots 0 to 3.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.current_password_layout, 4);
        sViewsWithIds.put(R.id.new_password_layout, 5);
        sViewsWithIds.put(R.id.confirm_new_password_layout, 6);
    }
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener currentPasswordEditandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(currentPasswordEdit);
            ContactViewModel changePasswordModel = mChangePasswordModel;
            if (changePasswordModel != null) {
                changePasswordModel.setCurrentPassword(callbackArg_0);
            }
        }
    };
    /**
     * Works the same way for the new password edit, writing through setNewPassword.
     */
    private androidx.databinding.InverseBindingListener newPasswordEditandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(newPasswordEdit);
            ContactViewModel changePasswordModel = mChangePasswordModel;
            if (changePasswordModel != null) {
                changePasswordModel.setNewPassword(callbackArg_0);
            }
        }
    };
    /**
     * Works the same way for the confirm edit, writing through setConfirmPassword.
     */
    private androidx.databinding.InverseBindingListener confirmPasswordEditandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(confirmPasswordEdit);
            ContactViewModel changePasswordModel = mChangePasswordModel;
            if (changePasswordModel != null) {
                changePasswordModel.setConfirmPassword(callbackArg_0);
            }
        }
    };
    /**
     * Every bit is set until the constructor's invalidateAll overwrites the value.
     */
    private long dirtyFlags = -1L;
    @NonNull
    private final android.widget.ScrollView formScroll;

    public ChangePasswordBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The seven slots hold the scroll root, the three edits and their three layouts.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private ChangePasswordBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (TextInputEditText) bindings[3]
            , (TextInputLayout) bindings[4]
            , (TextInputEditText) bindings[1]
            , (TextInputLayout) bindings[5]
            , (TextInputEditText) bindings[2]
            , (TextInputLayout) bindings[6]
            );
        this.currentPasswordEdit.setTag(null);
        this.newPasswordEdit.setTag(null);
        this.formScroll = (android.widget.ScrollView) bindings[0];
        this.formScroll.setTag(null);
        this.confirmPasswordEdit.setTag(null);
        // Lets DataBindingUtil.getBinding(root) return this binding.
        root.setTag(R.id.dataBinding, this);
        this.invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirty = 0;
        // Snapshots and clears the bits under the lock, so changes arriving mid-pass are kept for
        // the next pass.
        synchronized (this) {
            dirty = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        java.lang.String changePasswordModelNewPassword = null;
        java.lang.String changePasswordModelConfirmPassword = null;
        java.lang.String changePasswordModelCurrentPassword = null;

        final ContactViewModel changePasswordModel = this.mChangePasswordModel;

        if ((dirty & 0x1fL) != 0) {
            // Example: the model reports field 36, so dirty is 0x2; 0x2 & 0x13 is non-zero, so
            // only the new password is read and written, while the other two fields keep whatever
            // the user typed.
            if ((dirty & 0x13L) != 0 && changePasswordModel != null) {
                changePasswordModelNewPassword = changePasswordModel.getNewPassword();
            }
            if ((dirty & 0x15L) != 0 && changePasswordModel != null) {
                changePasswordModelConfirmPassword = changePasswordModel.getConfirmPassword();
            }
            if ((dirty & 0x19L) != 0 && changePasswordModel != null) {
                changePasswordModelCurrentPassword = changePasswordModel.getCurrentPassword();
            }
        }
        // With no model bound, each field is given null text, which shows empty.
        if ((dirty & 0x19L) != 0) {
            TextViewBindingAdapter.setText(this.currentPasswordEdit, changePasswordModelCurrentPassword);
        }
        // Watchers are attached only on the full-rebind bit, which only invalidateAll sets, so a
        // model swap does not re-attach them. setTextWatcher replaces any watcher it installed
        // earlier, so repeated full rebinds do not stack watchers.
        if ((dirty & 0x10L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.currentPasswordEdit, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, currentPasswordEditandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.newPasswordEdit, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, newPasswordEditandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.confirmPasswordEdit, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, confirmPasswordEditandroidTextAttrChanged);
        }
        if ((dirty & 0x13L) != 0) {
            // TextViewBindingAdapter.setText skips the write when the text already matches, so a
            // value the inverse listener has just stored does not reset the field.
            TextViewBindingAdapter.setText(this.newPasswordEdit, changePasswordModelNewPassword);
        }
        if ((dirty & 0x15L) != 0) {
            TextViewBindingAdapter.setText(this.confirmPasswordEdit, changePasswordModelConfirmPassword);
        }
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 alone matches every mask in executeBindings, so assigning it loses no
                // pending work.
                this.dirtyFlags = 0x10L;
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

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 26 is this model's variable id; any other id returns false, and a non-null object of
        // another type makes the cast throw ClassCastException.
        if (26 == variableId) {
            setChangePasswordModel((com.telrotro.app.viewmodels.ContactViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setChangePasswordModel(@Nullable ContactViewModel ChangePasswordModel) {
        // Moves the change listener to the new model, watched as local field 0.
        updateRegistration(0, ChangePasswordModel);
        this.mChangePasswordModel = ChangePasswordModel;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeChangePasswordModel((ContactViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeChangePasswordModel(ContactViewModel changePasswordModelObj, int fieldId) {
        // Returns true only for field ids 0, 36, 87 and 29; any other id leaves dirtyFlags
        // unchanged.
        if (fieldId == 0) {
            synchronized(this) {
                    this.dirtyFlags |= 0x1L;
            }
            return true;
        }
        if (fieldId == 36) {
            synchronized(this) {
                    this.dirtyFlags |= 0x2L;
            }
            return true;
        }
        if (fieldId == 87) {
            synchronized(this) {
                    this.dirtyFlags |= 0x4L;
            }
            return true;
        }
        if (fieldId == 29) {
            synchronized(this) {
                    this.dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
}
