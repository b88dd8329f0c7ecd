/*
 * Binds an account screen's views to a PaymentMethodsViewModel. The constructor finds the views,
 * and setViewModel subscribes to the model's property changes. onFieldChange turns each changed
 * property id into one bit of mDirtyFlags. executeBindings later reads and clears those bits and
 * refreshes only the views whose mask matches. Bit 0x1 stands for the whole model and 0x800 for a
 * full rebind, and every view mask contains both. Nine small listener classes forward clicks to
 * the model, and one inverse listener writes the switch's checked state back. Every read and write
 * of mDirtyFlags outside its initializer happens inside synchronized(this).
 */
package com.telrotro.app.binding;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.telrotro.app.primus.R;
import com.telrotro.app.viewmodels.PaymentMethodsViewModel;

/**
 * DataBindingBase supplies mViewModel and the eight button, text and switch views passed to its
 * constructor; this class finds the remaining layout views itself.
 */
public class AccountBinding extends DataBindingBase {

    /**
     * Forwards a click to confirmClearTokens on the model last given to setValue; executeBindings
     * attaches it to clearTokensButton only after calling setValue with a non-null model, so it is
     * never attached while holding null.
     */
    public static class HelpClickListener implements View.OnClickListener{
        private PaymentMethodsViewModel value;
        /**
         * Returns this so executeBindings can reuse one cached instance and point it at the
         * current model in a single expression.
         */
        public HelpClickListener setValue(PaymentMethodsViewModel value) {
            this.value = value;
            return this;
        }
        @Override
        public void onClick(View arg0) {
            this.value.confirmClearTokens();
        }
    }
    /**
     * Created on the first bind that has a model, then kept and re-pointed on later binds; the
     * same holds for the other eight listener fields.
     */
    private HelpClickListener helpClickListener;

    /**
     * Forwards a click to onRemoveClicked; executeBindings attaches it to removeFrame.
     */
    public static class RefreshClickListener implements View.OnClickListener{
        private PaymentMethodsViewModel value;
        public RefreshClickListener setValue(PaymentMethodsViewModel value) {
            this.value = value;
            return this;
        }
        @Override
        public void onClick(View arg0) {
            this.value.onRemoveClicked();
        }
    }
    private RefreshClickListener refreshClickListener;

    /**
     * Forwards a click to confirmRemoveLocation; executeBindings attaches it to
     * removeLocationButton.
     */
    public static class SaveClickListener implements View.OnClickListener{
        private PaymentMethodsViewModel value;
        public SaveClickListener setValue(PaymentMethodsViewModel value) {
            this.value = value;
            return this;
        }
        @Override
        public void onClick(View arg0) {
            this.value.confirmRemoveLocation();
        }
    }
    private SaveClickListener saveClickListener;

    /**
     * Forwards a click to onSaveClicked; executeBindings attaches it to saveButton.
     */
    public static class ToggleClickListener implements View.OnClickListener{
        private PaymentMethodsViewModel value;
        public ToggleClickListener setValue(PaymentMethodsViewModel value) {
            this.value = value;
            return this;
        }
        @Override
        public void onClick(View arg0) {
            this.value.onSaveClicked();
        }
    }
    private ToggleClickListener toggleClickListener;

    /**
     * Forwards a click to onEditClicked; executeBindings attaches it to studentButton.
     */
    public static class CancelClickListener implements View.OnClickListener{
        private PaymentMethodsViewModel value;
        public CancelClickListener setValue(PaymentMethodsViewModel value) {
            this.value = value;
            return this;
        }
        @Override
        public void onClick(View arg0) {
            this.value.onEditClicked();
        }
    }
    private CancelClickListener cancelClickListener;

    /**
     * Forwards a click to openPaymentMethods; executeBindings attaches it to paymentMethodsButton.
     */
    public static class WithdrawClickListener implements View.OnClickListener{
        private PaymentMethodsViewModel value;
        public WithdrawClickListener setValue(PaymentMethodsViewModel value) {
            this.value = value;
            return this;
        }
        @Override
        public void onClick(View arg0) {
            this.value.openPaymentMethods();
        }
    }
    private WithdrawClickListener withdrawClickListener;

    /**
     * Forwards a click to onRefreshClicked; executeBindings attaches it to refreshButton.
     */
    public static class HistoryClickListener implements View.OnClickListener{
        private PaymentMethodsViewModel value;
        public HistoryClickListener setValue(PaymentMethodsViewModel value) {
            this.value = value;
            return this;
        }
        @Override
        public void onClick(View arg0) {
            this.value.onRefreshClicked();
        }
    }
    private HistoryClickListener historyClickListener;

    /**
     * Forwards a click to onAddClicked; executeBindings attaches it to verifiedSwitch as a plain
     * click handler, alongside the switch's checked binding.
     */
    public static class ShareClickListener implements View.OnClickListener{
        private PaymentMethodsViewModel value;
        public ShareClickListener setValue(PaymentMethodsViewModel value) {
            this.value = value;
            return this;
        }
        @Override
        public void onClick(View arg0) {
            this.value.onAddClicked();
        }
    }
    private ShareClickListener shareClickListener;

    /**
     * Forwards a click to onSyncClicked; executeBindings attaches it to syncButton.
     */
    public static class RedeemClickListener implements View.OnClickListener{
        private PaymentMethodsViewModel value;
        public RedeemClickListener setValue(PaymentMethodsViewModel value) {
            this.value = value;
            return this;
        }
        @Override
        public void onClick(View arg0) {
            this.value.onSyncClicked();
        }
    }
    private RedeemClickListener redeemClickListener;

    /**
     * Views taken straight from the mapped array by index rather than passed through the
     * superclass constructor.
     */
    private final ScrollView scrollView;
    private final LinearLayout noAccountLayout;
    private final View divider;
    private final LinearLayout removableLayout;
    private final TextView autoRechargeInstructionText;
    private final FrameLayout removeFrame;
    private final TextView autoRechargeAmountText;

    /**
     * Reverse half of the switch's two-way checked binding: a user toggle copies isChecked into
     * setVerified, and with no model set the change is dropped. It is installed only on a pass
     * that carries bit 0x800.
     */
    private InverseBindingListener checkedChangeListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            boolean callbackArg = verifiedSwitch.isChecked();
            // localize variables for thread safety
            PaymentMethodsViewModel viewModel = mViewModel;
            boolean viewModelNotNull = (viewModel) != (null);
            if (viewModelNotNull) {
                viewModel.setVerified(callbackArg);
            }
        }
    };

    /**
     * Bits 0x1 to 0x400 mark changed model properties and 0x800 a full rebind; the constructor
     * overwrites this initial all-ones value with 0x800.
     */
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks the inflated root and returns a 15-slot array of views, which the private
     * constructor unpacks by index, with slot 0 as the root ScrollView.
     */
    public AccountBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, null, null));
    }

    private AccountBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed slots; slot 0 is the one setViewModel registers the
        // model in.
        super(bindingComponent, root, 1,
                (TextView) bindings[14],
                (TextView) bindings[9],
                (TextView) bindings[12],
                (TextView) bindings[8],
                (TextView) bindings[2],
                (TextView) bindings[11],
                (TextView) bindings[13],
                (SwitchCompat) bindings[4]);
        // Clears the tag that marked each view for mapBindings.
        this.clearTokensButton.setTag(null);
        this.studentButton.setTag(null);
        this.refreshButton.setTag(null);
        this.paymentMethodsButton.setTag(null);
        this.syncButton.setTag(null);
        this.saveButton.setTag(null);
        this.removeLocationButton.setTag(null);
        this.scrollView = (ScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.noAccountLayout = (LinearLayout) bindings[1];
        this.noAccountLayout.setTag(null);
        this.divider = (View) bindings[10];
        this.divider.setTag(null);
        this.removableLayout = (LinearLayout) bindings[3];
        this.removableLayout.setTag(null);
        this.autoRechargeInstructionText = (TextView) bindings[5];
        this.autoRechargeInstructionText.setTag(null);
        this.removeFrame = (FrameLayout) bindings[6];
        this.removeFrame.setTag(null);
        this.autoRechargeAmountText = (TextView) bindings[7];
        this.autoRechargeAmountText.setTag(null);
        this.verifiedSwitch.setTag(null);
        // Storing this binding under R.id.dataBinding on the root lets the library look up the
        // existing binding for this view.
        root.setTag(R.id.dataBinding, this);
        synchronized(this) {
            // 0x800 makes the first executeBindings write every view and install the switch's
            // inverse listener; requestRebind schedules that pass.
            mDirtyFlags = 2048L;
        }
        requestRebind();
    }

    @Override
    public void setViewModel(PaymentMethodsViewModel viewModel) {
        // Subscribes to the model's property callbacks under slot 0; they arrive in onFieldChange
        // with localFieldId 0.
        updateRegistration(0, viewModel);
        this.mViewModel = viewModel;
        synchronized(this) {
            // 0x1 appears in every view mask except the one guarding the inverse listener, so a
            // new model refreshes all views and all nine click handlers.
            mDirtyFlags |= 0x1L;
        }
        // 114 is the same variable id setVariable accepts.
        notifyPropertyChanged(114);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the construction-time 0x800, means a binding pass is still
            // due.
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // Only slot 0, the model registered in setViewModel, is observed; other slots report no
        // change.
        if (localFieldId != 0) {
            return false;
        }
        // Each known property id sets one bit that executeBindings tests: 0 sets 0x1 (whole
        // model), 60 sets 0x2 (noAccountLayout), 116 sets 0x4 (removableLayout) and 11 sets 0x8
        // (switch checked). 99 sets 0x10 (instruction text, switch enabled), 100 sets 0x20 (amount
        // text) and 123 sets 0x40 (paymentMethodsButton). 31 sets 0x80 (studentButton text), 9 and
        // 56 set 0x100 and 0x200 (student row visibility), and 88 sets 0x400 (clearTokensButton).
        PaymentMethodsViewModel viewModel = (PaymentMethodsViewModel) object;
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
        }
        else if (fieldId == 60) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
        }
        else if (fieldId == 116) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
        }
        else if (fieldId == 11) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
        }
        else if (fieldId == 99) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
        }
        else if (fieldId == 100) {
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
        }
        else if (fieldId == 123) {
            synchronized(this) {
                mDirtyFlags |= 0x40L;
            }
        }
        else if (fieldId == 31) {
            synchronized(this) {
                mDirtyFlags |= 0x80L;
            }
        }
        else if (fieldId == 9) {
            synchronized(this) {
                mDirtyFlags |= 0x100L;
            }
        }
        else if (fieldId == 56) {
            synchronized(this) {
                mDirtyFlags |= 0x200L;
            }
        }
        else {
            // An id this layout doesn't use returns false, so no rebind is requested for it.
            if (fieldId != 88) {
                return false;
            }
            synchronized(this) {
                mDirtyFlags |= 0x400L;
            }
        }
        // Returning true tells the base class a bit was set and a rebind should be scheduled.
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Snapshot and clear under the lock: a change arriving while views are written sets fresh
        // bits and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        PaymentMethodsViewModel viewModel = mViewModel;
        // Starts true so a linked student shows the row without isStudentVerified being read.
        boolean studentVisible = true;
        int goneVisibility = View.GONE;
        HelpClickListener clearTokensListener;
        RefreshClickListener removeListener;
        SaveClickListener removeLocationListener;
        ToggleClickListener saveListener;
        CancelClickListener editListener;
        WithdrawClickListener paymentMethodsListener;
        HistoryClickListener refreshListener;
        ShareClickListener addListener;
        RedeemClickListener syncListener;
        boolean studentLinked;
        int removableVisibility;
        boolean verified;
        String studentLabel;
        boolean instructionPresent;
        String autoRechargeInstruction;
        int noAccountVisibility;
        String autoRechargeAmount;
        int autoPayVisibility;
        int clearTokensVisibility;

        // 0xfff covers all property bits and the full-rebind bit. With none set, every value keeps
        // its default, and every later block is skipped because each mask lies inside 0xfff.
        if ((dirtyFlags & 0xfffL) != 0) {
            // Listeners are built only for a non-null model; with no model every handler becomes
            // null, which clears the click action instead of leaving it pointed at an earlier
            // model.
            if (((dirtyFlags & 0x801L) != 0) && (viewModel != null)) {
                if (helpClickListener == null) {
                    helpClickListener = new HelpClickListener();
                }
                clearTokensListener = helpClickListener.setValue(viewModel);
                if (refreshClickListener == null) {
                    refreshClickListener = new RefreshClickListener();
                }
                removeListener = refreshClickListener.setValue(viewModel);
                if (saveClickListener == null) {
                    saveClickListener = new SaveClickListener();
                }
                removeLocationListener = saveClickListener.setValue(viewModel);
                if (toggleClickListener == null) {
                    toggleClickListener = new ToggleClickListener();
                }
                saveListener = toggleClickListener.setValue(viewModel);
                if (cancelClickListener == null) {
                    cancelClickListener = new CancelClickListener();
                }
                editListener = cancelClickListener.setValue(viewModel);
                if (withdrawClickListener == null) {
                    withdrawClickListener = new WithdrawClickListener();
                }
                paymentMethodsListener = withdrawClickListener.setValue(viewModel);
                if (historyClickListener == null) {
                    historyClickListener = new HistoryClickListener();
                }
                refreshListener = historyClickListener.setValue(viewModel);
                if (shareClickListener == null) {
                    shareClickListener = new ShareClickListener();
                }
                addListener = shareClickListener.setValue(viewModel);
                if (redeemClickListener == null) {
                    redeemClickListener = new RedeemClickListener();
                }
                syncListener = redeemClickListener.setValue(viewModel);
            } else {
                clearTokensListener = null;
                editListener = null;
                removeListener = null;
                paymentMethodsListener = null;
                refreshListener = null;
                saveListener = null;
                removeLocationListener = null;
                syncListener = null;
                addListener = null;
            }
            // 0xb01 is 0x800, 0x200, 0x100 and 0x1, so the student row reacts to properties 56 and
            // 9 as well as to the whole model.
            long studentFlags = dirtyFlags & 0xb01L;
            if (studentFlags != 0) {
                if (viewModel != null) {
                    studentLinked = viewModel.isStudentLinked();
                } else {
                    studentLinked = false;
                }
                if (studentFlags != 0) {
                    if (studentLinked) {
                        // Bits from 0x1000 up sit above the property range and only record which
                        // branch was taken; of these, only 0x400000 (not linked) is read later, to
                        // gate the isStudentVerified call.
                        dirtyFlags |= 0x800000L;
                    } else {
                        dirtyFlags |= 0x400000L;
                    }
                }
            } else {
                studentLinked = false;
            }
            long autoPayFlags = dirtyFlags & 0x841L;
            if (autoPayFlags != 0) {
                boolean autoPay;
                if (viewModel != null) {
                    autoPay = viewModel.isAutoPay();
                } else {
                    autoPay = false;
                }
                if (autoPayFlags != 0) {
                    dirtyFlags |= autoPay ? 0x80000L : 0x40000L;
                }
                // For example, a model with isAutoPay false adds 0x40000 and gives GONE, hiding
                // paymentMethodsButton at the 0x841 block.
                autoPayVisibility = autoPay ? View.VISIBLE : View.GONE;
            } else {
                // 0 equals View.VISIBLE, but it is only chosen when 0x841 is clear, and then the
                // button's visibility is not written; the other zero defaults work the same way.
                autoPayVisibility = 0;
            }
            long paymentMethodFlags = dirtyFlags & 0x805L;
            if (paymentMethodFlags != 0) {
                boolean hasPaymentMethod;
                if (viewModel != null) {
                    hasPaymentMethod = viewModel.hasPaymentMethod();
                } else {
                    hasPaymentMethod = false;
                }
                if (paymentMethodFlags != 0) {
                    dirtyFlags |= hasPaymentMethod ? 0x8000L : 0x4000L;
                }
                removableVisibility = hasPaymentMethod ? View.VISIBLE : View.GONE;
            } else {
                removableVisibility = 0;
            }
            // isVerified is read only for property 11, the model or a full rebind; otherwise the
            // value is unused because the 0x809 block is skipped.
            if (((dirtyFlags & 0x809L) != 0) && (viewModel != null)) {
                verified = viewModel.isVerified();
            } else {
                verified = false;
            }
            long removableFlags = dirtyFlags & 0xc01L;
            if (removableFlags != 0) {
                boolean removable;
                if (viewModel != null) {
                    removable = viewModel.isRemovable();
                } else {
                    removable = false;
                }
                if (removableFlags != 0) {
                    dirtyFlags |= removable ? 0x2000000L : 0x1000000L;
                }
                clearTokensVisibility = removable ? View.VISIBLE : View.GONE;
            } else {
                clearTokensVisibility = 0;
            }
            if (((dirtyFlags & 0x881L) != 0) && (viewModel != null)) {
                studentLabel = viewModel.getStudentLabel();
            } else {
                studentLabel = null;
            }
            long instructionFlags = dirtyFlags & 0x811L;
            if (instructionFlags != 0) {
                if (viewModel != null) {
                    autoRechargeInstruction = viewModel.getAutoRechargeInstruction();
                } else {
                    autoRechargeInstruction = null;
                }
                // TextUtils.isEmpty treats null and zero-length text alike, so a missing model or
                // a blank instruction disables the switch at the 0x811 block.
                boolean instructionEmpty = TextUtils.isEmpty(autoRechargeInstruction);
                if (instructionFlags != 0) {
                    dirtyFlags |= instructionEmpty ? 0x2000L : 0x1000L;
                }
                instructionPresent = !instructionEmpty;
            } else {
                instructionPresent = false;
                autoRechargeInstruction = null;
            }
            long accountFlags = dirtyFlags & 0x803L;
            if (accountFlags != 0) {
                boolean hasAccount;
                if (viewModel != null) {
                    hasAccount = viewModel.hasAccount();
                } else {
                    hasAccount = false;
                }
                if (accountFlags != 0) {
                    dirtyFlags |= hasAccount ? 0x20000L : 0x10000L;
                }
                // Inverted: the no-account layout shows only when hasAccount is false, including
                // when no model is set and 0x803 is dirty.
                noAccountVisibility = hasAccount ? View.GONE : View.VISIBLE;
            } else {
                noAccountVisibility = 0;
            }
            if (((dirtyFlags & 0x821L) != 0) && (viewModel != null)) {
                autoRechargeAmount = viewModel.getAutoRechargeAmount();
            } else {
                autoRechargeAmount = null;
            }
        } else {
            clearTokensListener = null;
            editListener = null;
            removeListener = null;
            paymentMethodsListener = null;
            refreshListener = null;
            saveListener = null;
            removeLocationListener = null;
            syncListener = null;
            clearTokensVisibility = 0;
            addListener = null;
            studentLinked = false;
            autoPayVisibility = 0;
            removableVisibility = 0;
            verified = false;
            studentLabel = null;
            instructionPresent = false;
            autoRechargeInstruction = null;
            noAccountVisibility = 0;
            autoRechargeAmount = null;
        }
        // the verified state is only read when the student is not linked
        boolean studentVerified = ((dirtyFlags & 0x400000L) != 0) && (viewModel != null) ? viewModel.isStudentVerified() : false;
        // Trace: a linked student keeps studentVisible true and gets VISIBLE. A non-linked student
        // whose isStudentVerified returns false gets goneVisibility, GONE, on both studentButton
        // and divider.
        long studentRowFlags = dirtyFlags & 0xb01L;
        int studentVisibility;
        if (studentRowFlags != 0) {
            if (!studentLinked) {
                studentVisible = studentVerified;
            }
            if (studentRowFlags != 0) {
                dirtyFlags |= studentVisible ? 0x200000L : 0x100000L;
            }
            studentVisibility = studentVisible ? View.VISIBLE : goneVisibility;
        } else {
            studentVisibility = 0;
        }

        // Sets all nine click handlers together whenever the model changes or a full rebind runs.
        if ((dirtyFlags & 0x801L) != 0) {
            this.clearTokensButton.setOnClickListener(clearTokensListener);
            this.studentButton.setOnClickListener(editListener);
            this.refreshButton.setOnClickListener(refreshListener);
            this.paymentMethodsButton.setOnClickListener(paymentMethodsListener);
            this.syncButton.setOnClickListener(syncListener);
            this.saveButton.setOnClickListener(saveListener);
            this.removeLocationButton.setOnClickListener(removeLocationListener);
            this.removeFrame.setOnClickListener(removeListener);
            this.verifiedSwitch.setOnClickListener(addListener);
        }
        if ((dirtyFlags & 0xc01L) != 0) {
            // The clear-tokens button follows isRemovable (an NFC room), not the clear-tokens
            // action itself.
            this.clearTokensButton.setVisibility(clearTokensVisibility);
        }
        if ((dirtyFlags & 0x881L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.studentButton, studentLabel);
        }
        if ((dirtyFlags & 0xb01L) != 0) {
            // The divider shares the student button's visibility.
            this.studentButton.setVisibility(studentVisibility);
            this.divider.setVisibility(studentVisibility);
        }
        if ((dirtyFlags & 0x841L) != 0) {
            this.paymentMethodsButton.setVisibility(autoPayVisibility);
        }
        if ((dirtyFlags & 0x803L) != 0) {
            this.noAccountLayout.setVisibility(noAccountVisibility);
        }
        if ((dirtyFlags & 0x805L) != 0) {
            this.removableLayout.setVisibility(removableVisibility);
        }
        if ((dirtyFlags & 0x811L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.autoRechargeInstructionText, autoRechargeInstruction);
            // The switch is enabled only when the instruction text is non-empty.
            this.verifiedSwitch.setEnabled(instructionPresent);
        }
        if ((dirtyFlags & 0x821L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.autoRechargeAmountText, autoRechargeAmount);
        }
        if ((dirtyFlags & 0x809L) != 0) {
            // The adapter skips setChecked when the switch already matches, so a toggle written
            // back through checkedChangeListener doesn't loop.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.verifiedSwitch, verified);
        }
        if ((dirtyFlags & 0x800L) != 0) {
            // Installed on a full rebind only: a null OnCheckedChangeListener plus
            // checkedChangeListener, which carries user toggles to setVerified.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.verifiedSwitch, null, checkedChangeListener);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns instead of ORing: 0x800 alone already passes every mask, so bits set earlier
            // add nothing.
            mDirtyFlags = 0x800L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any other id returns false, telling the caller this layout has no such variable.
        if (114 == variableId) {
            setViewModel((PaymentMethodsViewModel) variable);
            return true;
        }
        return false;
    }
}
