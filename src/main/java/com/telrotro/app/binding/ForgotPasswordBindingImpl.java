package com.telrotro.app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.telrotro.app.primus.R;
import com.telrotro.app.viewmodels.CodeLookupViewModel;
import com.google.android.material.textfield.TextInputLayout;

/**
 * View binding for the forgot password fragment
 */
public class ForgotPasswordBindingImpl extends ForgotPasswordBinding {

    /**
     * Maps R.id.email_layout to slot 2, which reaches the superclass as the TextInputLayout. Slot
     * 0 is the form layout and slot 1 is the email field.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.email_layout, 2);
    }

    // writes the edited text back to the view model
    private InverseBindingListener emailFieldandroidTextAttrChanged = new InverseBindingListener() {

        @Override
        public void onChange() {
            // Inverse of viewModel.getCode() is viewModel.setCode(text)
            final String item = TextViewBindingAdapter.getTextString(emailField);

            // The view model field is read when the text changes, not when the listener is built,
            // so a view model set later still receives edits. With no view model the edit is
            // dropped.
            CodeLookupViewModel viewModelCode = ForgotPasswordBindingImpl.this.viewModel;
            final boolean viewModelNotNull = (viewModelCode) != (null);
            if (viewModelNotNull) {
                viewModelCode.setCode(item);
            }
        }
    };
    /**
     * Bit 0x1 means the view model was replaced or fully changed. Bit 0x2 means property 43
     * changed. Bit 0x4 means the first bind is pending.
     */
    private long dirtyFlags = -1L;

    /**
     * Construct core view binding components
     *
     * @param component data binding component
     * @param view root view for the fragment
     */
    public ForgotPasswordBindingImpl(@NonNull DataBindingComponent component, @NonNull View view) {
        // The array length of 3 covers slots 0 to 2 used in the constructor.
        this(component, view, mapBindings(component, view, 3, null, sViewsWithIds));
    }

    private ForgotPasswordBindingImpl(DataBindingComponent component, View view, Object[] bindings) {
        super(component, view, 1, (EditText) bindings[1],
                (TextInputLayout) bindings[2],
                (LinearLayout) bindings[0]);

        // Binding components
        emailField.setTag(null);
        formLayout.setTag(null);
        // Attach the binding to the root view
        view.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // 0x4 is the only bit that installs the text watcher, so the watcher is attached on
            // the first bind only.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    /**
     * Set view model for binding
     *
     * @param viewModel  view model
     */
    @Override
    public void setViewModel(@Nullable CodeLookupViewModel viewModel) {
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        // property id of the view model variable
        notifyPropertyChanged(55);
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
        final CodeLookupViewModel viewModel = this.viewModel;
        // Any of the three bits re-reads the code. A null view model writes null text into the
        // field.
        final String viewModelCodeValue = ((localFieldDirtyFlags & 0x7L) != 0 && viewModel != null)
                ? viewModel.getCode() : null;
        // apply data to views
        if (((localFieldDirtyFlags & 0x7L) != 0)) {
            TextViewBindingAdapter.setText(emailField, viewModelCodeValue);
        }
        // Adding the watcher only once keeps a single inverse listener on the field across
        // rebinds.
        if (((localFieldDirtyFlags & 0x4L) != 0)) {
            // watch text edits for the two-way binding
            TextViewBindingAdapter.setTextWatcher(emailField, null, null, null, emailFieldandroidTextAttrChanged);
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
    protected boolean onFieldChange(int localFieldId, @Nullable Object observable,
            int observedFieldId) {
        switch (localFieldId) {
            case 0 :
                return onViewModel((CodeLookupViewModel) observable, observedFieldId);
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
    private boolean onViewModel(@Nullable CodeLookupViewModel observable, int observedFieldId) {
        switch (observedFieldId)  {
            // all properties
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
            // Property 43 sets its own bit so executeBindings can refresh the text without
            // treating the whole view model as new. Other ids return false.
            case 43: {
                synchronized (this) {
                    dirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (55 == variableId) {
            setViewModel((CodeLookupViewModel) variable);
            return true;
        }
        return false;
    }
}
