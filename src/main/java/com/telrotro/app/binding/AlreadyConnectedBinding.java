/*
 * Keeps a login form's views in step with an AuxFundsLoginViewModel. Calling setModel, or a change
 * reported by the model, sets bits in dirtyFlags and asks for a rebind; executeBindings later
 * takes and clears those bits and updates only the views they select. It drives the title text's
 * visibility and click action, the submit button's click action, the email and password inputs,
 * and the error text. Its methods read and write dirtyFlags only while holding a lock on the
 * binding.
 */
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
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.telrotro.app.primus.R;
import com.telrotro.app.viewmodels.AuxFundsLoginViewModel;
import com.google.android.material.textfield.TextInputEditText;

/**
 * Binds an AuxFundsLoginViewModel to the already-connected form. Dirty bits: 0x1 is a replaced model or
 * a whole-object change, 0x2 is field 30 (error text), 0x4 is field 143 (password), 0x8 is field
 * 91 (email), and 0x10 is a full rebind.
 */
public class AlreadyConnectedBinding extends FragmentAuxFundsLoginBinding  {

    /**
     * Null means the layout has no included layouts for mapBindings to inflate.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // This view is found by id rather than by a binding tag; the wrapper's id maps to slot 6
        // of the bindings array, after the tagged slots 0 to 5.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.alreadyConnectedWrapper, 6);
    }
    /**
     * Created on the first bind of a non-null model and then reused; the listener's setModel
     * changes which model it calls.
     */
    private AlreadyConnectedBinding.RetryClickListener mModelOnRetryClickedAndroidViewViewOnClickListener;
    private AlreadyConnectedBinding.CancelClickListener mModelOnCancelClickedAndroidViewViewOnClickListener;
    /**
     * Starts with every bit set, but the constructor's invalidateAll overwrites it with the
     * full-rebind bit before any binding runs.
     */
    private long dirtyFlags = -1L;

    public AlreadyConnectedBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and fills a 7-slot array, one slot per view this
        // binding knows; the private constructor then casts each slot into its typed field.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private AlreadyConnectedBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed local fields: only the model, watched as local field 0.
        super(bindingComponent, root, 1
            , (TextView) bindings[5]
            , (RelativeLayout) bindings[6]
            , (TextInputEditText) bindings[3]
            , (EditText) bindings[2]
            , (Button) bindings[4]
            , (LinearLayout) bindings[0]
            , (TextView) bindings[1]
            );
        // Clears the tags that mapBindings used to locate these views.
        this.titleText.setTag(null);
        this.emailInput.setTag(null);
        this.passwordInput.setTag(null);
        this.submitButton.setTag(null);
        this.formLayout.setTag(null);
        this.errorText.setTag(null);
        // Storing the binding on the root lets DataBindingUtil.getBinding(root) return this object
        // later.
        root.setTag(R.id.dataBinding, this);
        // Schedules a first full pass, so every view is set from the current model, which is still
        // null here.
        this.invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirty = 0;
        // Snapshots the pending bits and clears them in one locked step, so bits set by a change
        // that arrives during this pass go to the next pass instead of being lost.
        synchronized (this) {
            dirty = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        java.lang.String modelErrorText = null;
        AlreadyConnectedBinding.RetryClickListener modelOnRetryClickedAndroidViewViewOnClickListener = null;
        java.lang.String modelPasswordInputPassword = null;
        int cancelDisplayCancel = 0;
        boolean modelConnected = false;
        AlreadyConnectedBinding.CancelClickListener modelOnCancelClickedAndroidViewViewOnClickListener = null;
        java.lang.String modelEmailInputEmail = null;

        final AuxFundsLoginViewModel model = this.mModel;

        // 0x1f is the union of all five input bits; with none set, nothing below is read or
        // written.
        if ((dirty & 0x1fL) != 0) {
            // The listeners and the title visibility depend only on the model reference, so only a
            // replaced model (0x1) or a full rebind (0x10) refreshes them; a single field change
            // such as the error text leaves them alone.
            if ((dirty & 0x11L) != 0) {

                // With a null model, connected stays false and both listeners stay null, which
                // hides the title and removes both click handlers below.
                if (model != null) {
                    modelOnCancelClickedAndroidViewViewOnClickListener = (((mModelOnCancelClickedAndroidViewViewOnClickListener == null) ? (mModelOnCancelClickedAndroidViewViewOnClickListener = new AlreadyConnectedBinding.CancelClickListener()) : mModelOnCancelClickedAndroidViewViewOnClickListener).setModel(model));
                    modelOnRetryClickedAndroidViewViewOnClickListener = (((mModelOnRetryClickedAndroidViewViewOnClickListener == null) ? (mModelOnRetryClickedAndroidViewViewOnClickListener = new AlreadyConnectedBinding.RetryClickListener()) : mModelOnRetryClickedAndroidViewViewOnClickListener).setModel(model));
                    // read model.connected
                    modelConnected = model.connected;
                }
                if((dirty & 0x11L) != 0) {
                    if(modelConnected) {
                            dirty |= 0x40L;
                    }
                    else {
                            dirty |= 0x20L;
                    }
                }
                // read model.connected ? View.VISIBLE : View.GONE
                cancelDisplayCancel = ((modelConnected) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }

            // The error text refreshes on 0x1, 0x2 or 0x10. Example: field 30 alone gives dirty
            // 0x2, so only this branch and the errorText write below run.
            if ((dirty & 0x13L) != 0 && model != null) {
                modelErrorText = model.getErrorText();
            }
            // the email and password fields are cleared whenever a model is bound
            if ((dirty & 0x15L) != 0 && model != null) {
                modelPasswordInputPassword = "";
            }
            if ((dirty & 0x19L) != 0 && model != null) {
                modelEmailInputEmail = "";
            }
        }
        // Uses the same 0x11 mask as the reading branch, so the views get exactly the values
        // computed there, nulls included.
        if ((dirty & 0x11L) != 0) {
            // The cancel handler is attached to the title text, not to a separate button.
            this.titleText.setOnClickListener(modelOnCancelClickedAndroidViewViewOnClickListener);
            this.titleText.setVisibility(cancelDisplayCancel);
            this.submitButton.setOnClickListener(modelOnRetryClickedAndroidViewViewOnClickListener);
        }
        if ((dirty & 0x19L) != 0) {
            TextViewBindingAdapter.setText(this.emailInput, modelEmailInputEmail);
        }
        if ((dirty & 0x15L) != 0) {
            TextViewBindingAdapter.setText(this.passwordInput, modelPasswordInputPassword);
        }
        // A null model writes null error text, which the TextView shows as empty.
        if ((dirty & 0x13L) != 0) {
            TextViewBindingAdapter.setText(this.errorText, modelErrorText);
        }
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x10 alone matches every mask in executeBindings, so
                // older bits add nothing.
                this.dirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first executeBindings, and again after any setModel
            // or handled field change.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 12 is the model's variable id, and any other id is refused with false. A non-null object
        // of another type makes the cast throw ClassCastException.
        if (12 == variableId) {
            setModel((com.telrotro.app.viewmodels.AuxFundsLoginViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setModel(@Nullable AuxFundsLoginViewModel Model) {
        // Moves the change listener for local field 0 from the old model to the new one, so later
        // field changes on the new model reach onFieldChange.
        updateRegistration(0, Model);
        this.mModel = Model;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that variable 12 changed, then schedules
        // executeBindings.
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 exists, the model registered in setModel; any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeModel((AuxFundsLoginViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModel(AuxFundsLoginViewModel modelObj, int fieldId) {
        // Returns true only for field ids 0, 30, 143 and 91; any other id leaves dirtyFlags
        // unchanged.
        if (fieldId == 0) {
            synchronized(this) {
                    this.dirtyFlags |= 0x1L;
            }
            return true;
        }
        if (fieldId == 30) {
            synchronized(this) {
                    this.dirtyFlags |= 0x2L;
            }
            return true;
        }
        if (fieldId == 143) {
            synchronized(this) {
                    this.dirtyFlags |= 0x4L;
            }
            return true;
        }
        if (fieldId == 91) {
            synchronized(this) {
                    this.dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Forwards a click to onRetryClicked on the model last passed to setModel.
     */
    public static class RetryClickListener implements android.view.View.OnClickListener{
        private AuxFundsLoginViewModel value;
        public AlreadyConnectedBinding.RetryClickListener setModel(AuxFundsLoginViewModel value) {
            this.value = value;
            return this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onRetryClicked();
        }
    }
    /**
     * Forwards a click to onCancelClicked on the model last passed to setModel.
     */
    public static class CancelClickListener implements android.view.View.OnClickListener{
        private AuxFundsLoginViewModel value;
        public AlreadyConnectedBinding.CancelClickListener setModel(AuxFundsLoginViewModel value) {
            this.value = value;
            return this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onCancelClicked();
        }
    }
}
