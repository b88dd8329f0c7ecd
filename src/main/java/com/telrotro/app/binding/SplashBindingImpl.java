/*
 * Binds a SplashViewModel to a two-button layout: a primaryButton click calls onClickLogIn2 on the
 * current model, and a secondaryButton click calls onClickSignUp2. Dirty bits are 0x1 for a set or
 * fully changed model and 0x2 for the initial or invalidateAll pass. Either bit rebuilds both
 * listeners in executeBindings. The two listener objects are created once and re-pointed with
 * withModel on each pass. Only variable id 144 is accepted as the model.
 */
package com.telrotro.app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.telrotro.app.primus.R;

public class SplashBindingImpl extends ActionButtonsBinding  {

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Untagged views found by id: the title goes to slot 3 and the spinner to slot 4. Slots 0
        // to 2 are tagged.
        sViewsWithIds.put(R.id.splash_title, 3);
        sViewsWithIds.put(R.id.indeterminate_spinner, 4);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    // listeners
    private PrimaryClickListener mPrimaryClickListener;
    private SecondaryClickListener mSecondaryClickListener;

    public SplashBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }
    private SplashBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order of the casts (slot 4 image, slots 1 and 2 buttons, slot 3 text) must match the
        // ActionButtonsBinding constructor's parameters.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[4]
            , (android.widget.Button) bindings[1]
            , (android.widget.Button) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.primaryButton.setTag(null);
        this.secondaryButton.setTag(null);
        root.setTag(R.id.dataBinding, this);
        synchronized(this) {
                // This replaces the all-ones initializer; 0x2 falls inside the 0x3 mask, so the
                // first pass attaches both listeners.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setButtonsModel(@Nullable com.telrotro.app.viewmodels.SplashViewModel ButtonsModel) {
        // Re-points observable slot 0 at the new model, so its notifications come back through
        // onFieldChange.
        updateRegistration(0, ButtonsModel);
        this.mButtonsModel = ButtonsModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(144);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeButtonsModel((com.telrotro.app.viewmodels.SplashViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeButtonsModel(com.telrotro.app.viewmodels.SplashViewModel ButtonsModel, int fieldId) {
        // Only an all-properties change (field 0) marks the model dirty. A specific property
        // change returns false, because no bound expression reads a property.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.telrotro.app.viewmodels.SplashViewModel buttonsModel = this.mButtonsModel;
        PrimaryClickListener buttonsModelOnClickLogInAndroidViewViewOnClickListener = null;
        SecondaryClickListener buttonsModelOnClickSignUpAndroidViewViewOnClickListener = null;

        // Either bit triggers a rebuild of both listeners from the current model.
        if ((dirtyFlags & 0x3L) != 0) {



                // With no model both listeners stay null, and the assignments below then clear any
                // click handling.
                if (buttonsModel != null) {
                    // read buttonsModel::onClickLogIn
                    buttonsModelOnClickLogInAndroidViewViewOnClickListener = (((mPrimaryClickListener == null) ? (mPrimaryClickListener = new PrimaryClickListener()) : mPrimaryClickListener).withModel(buttonsModel));
                    // read buttonsModel::onClickSignUp
                    buttonsModelOnClickSignUpAndroidViewViewOnClickListener = (((mSecondaryClickListener == null) ? (mSecondaryClickListener = new SecondaryClickListener()) : mSecondaryClickListener).withModel(buttonsModel));
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.primaryButton.setOnClickListener(buttonsModelOnClickLogInAndroidViewViewOnClickListener);
            this.secondaryButton.setOnClickListener(buttonsModelOnClickSignUpAndroidViewViewOnClickListener);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): buttonsModel
        flag 1 (0x2L): null
    flag mapping end*/
    public static class PrimaryClickListener implements android.view.View.OnClickListener {
        /**
         * Read only at click time, so after a rebind the same listener instance calls into the
         * newly bound model.
         */
        private com.telrotro.app.viewmodels.SplashViewModel model;

        public PrimaryClickListener withModel(com.telrotro.app.viewmodels.SplashViewModel model) {
            this.model = model;
            return this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Assumes withModel ran with a model, since the listener is attached only when the
            // model was non-null.
            model.onClickLogIn2();
        }
    }
    public static class SecondaryClickListener implements android.view.View.OnClickListener {
        private com.telrotro.app.viewmodels.SplashViewModel model;

        public SecondaryClickListener withModel(com.telrotro.app.viewmodels.SplashViewModel model) {
            this.model = model;
            return this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Same model lifecycle as PrimaryClickListener, but this one calls the sign-up
            // handler.
            model.onClickSignUp2();
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Resets to the initial bit alone, which is enough because both bits lead to the same
            // full listener rebuild.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only id 144 is handled; the cast throws if a different type is passed under that id.
        if (144 == variableId) {
            setButtonsModel((com.telrotro.app.viewmodels.SplashViewModel) variable);
            return true;
        }
        return false;
    }
}
