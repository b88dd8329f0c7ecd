/*
 * Concrete binding for an email verification layout built on FormBinding that wires two text views
 * to an EmailVerifyViewModel. Each rebind reads the model's SMS visibility. On a model change or a
 * full invalidation, it also points cached resend and submit listeners at the model before
 * attaching them. Dirty bit 1 marks a new model, bit 2 a change to property 59 and bit 4 a full
 * invalidation.
 */
package com.telrotro.app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.telrotro.app.primus.R;
import com.telrotro.app.viewmodels.EmailVerifyViewModel;

public class VerificationBinding extends FormBinding {

    private static final SparseIntArray viewIdMap = new SparseIntArray();
    private final LinearLayout rootLayout;
    /**
     * Created on first need in executeBindings and reused afterwards; withModel only retargets
     * them.
     */
    private SubmitClickListener submitListener;
    private ResendClickListener resendListener;
    private long dirtyFlags = -1L;

    static {
        viewIdMap.put(R.id.toolbar, 3);
        viewIdMap.put(R.id.verification_code, 4);
    }

    /**
     * Constructor that binds the views of an already inflated layout
     *
     * @param bindingComponent
     *         The DataBindingComponent used by this binding
     * @param root
     *         The root view of the inflated layout
     */
    public VerificationBinding(final DataBindingComponent bindingComponent,
                               final View root) {
        // Five slots, indices 0 to 4: three from tags, with the toolbar in slot 3 and the
        // verification code in slot 4 from the id map.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, viewIdMap));
    }

    // Receives the views mapped from the layout
    private VerificationBinding(final DataBindingComponent bindingComponent,
                                final View root,
                                final Object[] bindings) {

        // Slot 1 becomes the base class's titleView, slot 2 its subtitleView, 3 the toolbar and 4
        // the code EditText. Field count 1 gives the model one observable slot.
        super(
                bindingComponent,
                root,
                1,
                (TextView) bindings[1],
                (TextView) bindings[2],
                (Toolbar) bindings[3],
                (EditText) bindings[4]
        );

        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        root.setTag(R.id.dataBinding, this);

        synchronized (this) {
            // Bit 4 is invalidate-all and matches both masks in executeBindings, so the first pass
            // sets the listeners and the visibility.
            this.dirtyFlags = 4L;
        }
        this.requestRebind();
    }

    @Override
    public void setViewModel(final EmailVerifyViewModel verificationModel) {
        // Slot 0 now observes this model, so its notifications reach onFieldChange.
        this.updateRegistration(0, verificationModel);
        this.viewModel = verificationModel;

        synchronized (this) {
            this.dirtyFlags |= 1L;
        }

        // Notifies with variable id 144, the id setVariable accepts.
        this.notifyPropertyChanged(144);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {

        // Flush and gather invalidation flags
        long dirtyFlags;
        SubmitClickListener submitValue;
        // Initialized to null because only the listener branch assigns it, whereas submitValue
        // gets null in each else branch.
        ResendClickListener resendValue = null;

        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        // Grab a reference to the view model
        final EmailVerifyViewModel viewModel = this.viewModel;

        final long modelFlags = dirtyFlags & 7L;
        // Stays 0 (View.VISIBLE) when no model is set, so the subtitle is shown.
        int smsVisibility = 0;
        if (modelFlags != 0L) {
            if (viewModel != null) {
                smsVisibility = viewModel.getSmsVisibility();
            }

            // Mask 5 excludes bit 2, so a change to property 59 alone updates only the visibility.
            if ((dirtyFlags & 5L) != 0L && viewModel != null) {

                if (this.submitListener == null) {
                    this.submitListener = new SubmitClickListener();
                }

                submitValue = this.submitListener.withModel(viewModel);

                if (this.resendListener == null) {
                    this.resendListener = new ResendClickListener();
                }

                resendValue = this.resendListener.withModel(viewModel);
            } else {
                submitValue = null;
            }
        } else {
            submitValue = null;
        }

        // The title gets the resend listener and the subtitle the submit listener; with a null
        // model both get null.
        if ((dirtyFlags & 5L) != 0L) {
            this.titleView.setOnClickListener(resendValue);
            this.subtitleView.setOnClickListener(submitValue);
        }

        if (modelFlags != 0L) {
            // If getSmsVisibility returns 8 (View.GONE), the subtitle that carries the submit
            // listener is hidden, and with it that click target.
            this.subtitleView.setVisibility(smsVisibility);
        }

    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId != 0) {
            return false;
        } else {
            // fieldId 0 (all properties) sets bit 1 and 59 sets bit 2; any other id returns false.
            switch (fieldId) {

                case 0:
                    synchronized (this) {
                        this.dirtyFlags |= 1L;
                    }
                    return true;

                case 59:
                    synchronized (this) {
                        this.dirtyFlags |= 2L;
                    }
                    return true;

                default:
                    return false;
            }
        }
    }

    /**
     * A convenience class to listen for clicks
     */
    public static class ResendClickListener implements View.OnClickListener {

        /**
         * Non-null whenever attached, because withModel is called only with a non-null model.
         */
        private EmailVerifyViewModel model;

        public ResendClickListener withModel(final EmailVerifyViewModel model) {
            this.model = model;
            return this;
        }

        /**
         * A click on the title calls onResendClicked on the model.
         */
        @Override
        public void onClick(final View view) {
            model.onResendClicked();
        }

    }

    /**
     * A convenience class to listen for clicks
     */
    public static class SubmitClickListener implements View.OnClickListener {

        private EmailVerifyViewModel model;

        public SubmitClickListener withModel(EmailVerifyViewModel model) {
            this.model = model;
            return this;
        }

        /**
         * A click on the subtitle calls onContinueClicked on the model.
         */
        @Override
        public void onClick(final View view) {
            model.onContinueClicked();
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns the invalidate-all bit alone, replacing any pending bits.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // 144 is the id setViewModel also notifies with.
        if (144 == variableId) {
            setViewModel((EmailVerifyViewModel) variable);
            return true;
        }
        return false;
    }
}
