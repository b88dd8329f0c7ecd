/*
 * Binds a PaymentMethodViewModel to the add-credit layout, pushing its values into texts,
 * visibilities and click listeners. The constructor maps the inflated view tree into fields.
 * setViewModel then registers this binding as the view model's observer, so each property change
 * arrives in onFieldChange and becomes one dirty bit. requestRebind later runs executeBindings,
 * which takes and clears those bits under the object lock and refreshes only the views whose masks
 * overlap them. Bit 0x400 stands for a full refresh and is set by the constructor and
 * invalidateAll, and the five nested listener classes forward clicks to whichever view model was
 * last bound.
 */
package com.telrotro.app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.telrotro.app.primus.R;

public class AddCreditBinding2 extends AddCreditBinding {

    /**
     * mapBindings puts the views carrying these two ids into slots 12 and 13 of its 14-slot array.
     * The private constructor casts slot 12 to a CardView and slot 13 to a TickSeekBar for the
     * superclass.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewIds = new android.util.SparseIntArray();
    static {
        sViewIds.put(R.id.add_credit_card, 12);
        sViewIds.put(R.id.credit_amount_slider, 13);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;
    @NonNull
    private final android.widget.FrameLayout mboundView10;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView5;
    /**
     * mboundView6 and mboundView8 are plain Views that are only shown or hidden. mboundView6
     * shares the canCancelEdit visibility with mboundView9, and mboundView8 shares the autoReload
     * visibility with mboundView7.
     */
    @NonNull
    private final android.view.View mboundView6;
    @NonNull
    private final android.widget.TextView mboundView7;
    @NonNull
    private final android.view.View mboundView8;
    @NonNull
    private final android.widget.TextView mboundView9;
    // variables
    @Nullable
    private com.telrotro.app.binding.AddCreditBinding2.CreditHelpClickListener mViewModelHelpEditCardKotlinJvmFunctionsFunction0AndroidViewViewOnClickListener;
    /**
     * This and the neighbouring listener fields each keep one listener instance per kind for the
     * life of the binding. executeBindings creates it the first time a non-null view model is
     * bound and afterwards only retargets it through setValue.
     */
    @Nullable
    private com.telrotro.app.binding.AddCreditBinding2.CreditSubmitClickListener mViewModelCancelEditKotlinJvmFunctionsFunction0AndroidViewViewOnClickListener;
    @Nullable
    private com.telrotro.app.binding.AddCreditBinding2.CreditCancelClickListener mViewModelEditAccountKotlinJvmFunctionsFunction0AndroidViewViewOnClickListener;
    @Nullable
    private com.telrotro.app.binding.AddCreditBinding2.CreditSliderClickListener mViewModelDoEditKotlinJvmFunctionsFunction0AndroidViewViewOnClickListener;
    @Nullable
    private com.telrotro.app.binding.AddCreditBinding2.AddCreditCardClickListener mViewModelDoAddKotlinJvmFunctionsFunction0AndroidViewViewOnClickListener;

    /**
     * mapBindings walks the tree under root and returns the views by slot. The private constructor
     * casts each slot, so a layout holding another view type at one of these indices fails with a
     * ClassCastException.
     */
    public AddCreditBinding2(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, null, sViewIds));
    }
    private AddCreditBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The localFieldCount of 1 reserves the single observed slot, slot 0, in which
        // setViewModel registers the view model. Slots 1, 2, 4, 11, 12 and 13 are passed to
        // AddCreditBinding's constructor.
        super(bindingComponent, root, 1
            , (androidx.cardview.widget.CardView) bindings[12]
            , (android.widget.TextView) bindings[1]
            , (com.telrotro.app.views.TickSeekBar) bindings[13]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[11]
            );
        // Mapping is complete here, so the tag on each mapped view is cleared, including the views
        // passed to the superclass.
        this.addCardButton.setTag(null);
        this.balanceLabel.setTag(null);
        this.maxLabel.setTag(null);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView10 = (android.widget.FrameLayout) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.view.View) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.view.View) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        this.minLabel.setTag(null);
        // Storing this binding under R.id.dataBinding on the root lets the data binding library
        // hand back this same instance when later asked for the root's binding.
        root.setTag(R.id.dataBinding, this);
        synchronized(this) {
                // 0x400 is part of every mask executeBindings tests, so the first pass reads every
                // value and sets every view; requestRebind asks for that pass.
                mDirtyFlags = 0x400L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit, even the lone 0x400 full-refresh bit, means a pass is still owed. The read
        // takes the same lock executeBindings uses to clear the flags.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable com.telrotro.app.viewmodels.PaymentMethodViewModel ViewModel) {
        // updateRegistration moves the observer in slot 0 from the previous view model to this
        // one, so later property changes reach onFieldChange with localFieldId 0. A null argument
        // just drops the old registration.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x1 is in every mask, so a new view model, null included, makes the next pass
            // recompute every text, visibility and listener.
            mDirtyFlags |= 0x1L;
        }
        // 6 is the same variable id that setVariable accepts, so observers of this binding learn
        // that its view model changed.
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only observed slot. Any other localFieldId returns false, which tells the
        // library no rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.telrotro.app.viewmodels.PaymentMethodViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Each known property id sets one bit from 0x1 to 0x200 and returns true so the library
     * schedules a rebind; an unlisted id returns false and leaves the flags alone. For example,
     * fieldId 35 sets 0x2, and of all the masks only 0x403 contains 0x2, so the next pass rereads
     * getBalanceText and updates maxLabel alone.
     */
    private boolean onChangeViewModel(com.telrotro.app.viewmodels.PaymentMethodViewModel ViewModel, int fieldId) {
        // fieldId 0 sets the same bit as a view model swap, so it refreshes everything bound to
        // the view model.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 35) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 33) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 34) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 65) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 128) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 122) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 119) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 124) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == 19) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    /**
     * For each group whose mask overlaps the dirty bits, the pass reads the view model into locals
     * and then writes those locals to the views. When no view model is set the locals keep their
     * defaults, so texts become null, click listeners are removed and each boolean-driven view is
     * set to View.GONE.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing the bits in one locked step means a change that lands during the
        // pass sets a fresh bit and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelMethodName = null;
        java.lang.String viewModelCardDescription = null;
        com.telrotro.app.binding.AddCreditBinding2.CreditHelpClickListener viewModelHelpEditCardKotlinJvmFunctionsFunction0AndroidViewViewOnClickListener = null;
        // Reading mViewModel once keeps every step of this pass on the same instance, even if
        // setViewModel runs meanwhile.
        com.telrotro.app.viewmodels.PaymentMethodViewModel viewModel = mViewModel;
        int viewModelHaveEmployeeCodeViewGONEViewVISIBLE = 0;
        com.telrotro.app.binding.AddCreditBinding2.CreditSubmitClickListener viewModelCancelEditKotlinJvmFunctionsFunction0AndroidViewViewOnClickListener = null;
        java.lang.String viewModelAccountNumber = null;
        int viewModelCanAddCardViewGONEViewVISIBLE = 0;
        com.telrotro.app.binding.AddCreditBinding2.CreditCancelClickListener viewModelEditAccountKotlinJvmFunctionsFunction0AndroidViewViewOnClickListener = null;
        boolean autoReload = false;
        com.telrotro.app.binding.AddCreditBinding2.CreditSliderClickListener viewModelDoEditKotlinJvmFunctionsFunction0AndroidViewViewOnClickListener = null;
        boolean haveEmployeeCode = false;
        boolean canAddCard = false;
        boolean canCancelEdit = false;
        int viewModelAutoReloadViewGONEViewVISIBLE = 0;
        com.telrotro.app.binding.AddCreditBinding2.AddCreditCardClickListener viewModelDoAddKotlinJvmFunctionsFunction0AndroidViewViewOnClickListener = null;
        java.lang.String viewModelLimitText = null;
        int viewModelCanCancelEditViewVISIBLEViewGONE = 0;
        java.lang.String viewModelBalanceText = null;

        // 0x7ff covers bits 0x1 through 0x400, every bit the other methods set, so nothing is read
        // when no bit is dirty.
        if ((dirtyFlags & 0x7ffL) != 0) {


            // Listeners depend only on which view model is bound, so they are rebuilt on a swap
            // (0x1) or a full refresh (0x400) and never for a single property change.
            if ((dirtyFlags & 0x401L) != 0) {
                if (viewModel != null) {
                    // read viewModel::onEditCard
                    viewModelHelpEditCardKotlinJvmFunctionsFunction0AndroidViewViewOnClickListener = mViewModelHelpEditCardKotlinJvmFunctionsFunction0AndroidViewViewOnClickListener;
                    // A listener from an earlier pass is reused, so only its target changes and
                    // the views below get the same object again.
                    viewModelHelpEditCardKotlinJvmFunctionsFunction0AndroidViewViewOnClickListener = (viewModelHelpEditCardKotlinJvmFunctionsFunction0AndroidViewViewOnClickListener == null) ? new com.telrotro.app.binding.AddCreditBinding2.CreditHelpClickListener() : viewModelHelpEditCardKotlinJvmFunctionsFunction0AndroidViewViewOnClickListener;
                    mViewModelHelpEditCardKotlinJvmFunctionsFunction0AndroidViewViewOnClickListener = viewModelHelpEditCardKotlinJvmFunctionsFunction0AndroidViewViewOnClickListener.setValue(viewModel);


                    // read viewModel::onSaveClick
                    viewModelCancelEditKotlinJvmFunctionsFunction0AndroidViewViewOnClickListener = mViewModelCancelEditKotlinJvmFunctionsFunction0AndroidViewViewOnClickListener;
                    viewModelCancelEditKotlinJvmFunctionsFunction0AndroidViewViewOnClickListener = (viewModelCancelEditKotlinJvmFunctionsFunction0AndroidViewViewOnClickListener == null) ? new com.telrotro.app.binding.AddCreditBinding2.CreditSubmitClickListener() : viewModelCancelEditKotlinJvmFunctionsFunction0AndroidViewViewOnClickListener;
                    mViewModelCancelEditKotlinJvmFunctionsFunction0AndroidViewViewOnClickListener = viewModelCancelEditKotlinJvmFunctionsFunction0AndroidViewViewOnClickListener.setValue(viewModel);


                    // read viewModel::popBackStack
                    viewModelEditAccountKotlinJvmFunctionsFunction0AndroidViewViewOnClickListener = mViewModelEditAccountKotlinJvmFunctionsFunction0AndroidViewViewOnClickListener;
                    viewModelEditAccountKotlinJvmFunctionsFunction0AndroidViewViewOnClickListener = (viewModelEditAccountKotlinJvmFunctionsFunction0AndroidViewViewOnClickListener == null) ? new com.telrotro.app.binding.AddCreditBinding2.CreditCancelClickListener() : viewModelEditAccountKotlinJvmFunctionsFunction0AndroidViewViewOnClickListener;
                    mViewModelEditAccountKotlinJvmFunctionsFunction0AndroidViewViewOnClickListener = viewModelEditAccountKotlinJvmFunctionsFunction0AndroidViewViewOnClickListener.setValue(viewModel);


                    // read viewModel::onDeleteCard
                    viewModelDoEditKotlinJvmFunctionsFunction0AndroidViewViewOnClickListener = mViewModelDoEditKotlinJvmFunctionsFunction0AndroidViewViewOnClickListener;
                    viewModelDoEditKotlinJvmFunctionsFunction0AndroidViewViewOnClickListener = (viewModelDoEditKotlinJvmFunctionsFunction0AndroidViewViewOnClickListener == null) ? new com.telrotro.app.binding.AddCreditBinding2.CreditSliderClickListener() : viewModelDoEditKotlinJvmFunctionsFunction0AndroidViewViewOnClickListener;
                    mViewModelDoEditKotlinJvmFunctionsFunction0AndroidViewViewOnClickListener = viewModelDoEditKotlinJvmFunctionsFunction0AndroidViewViewOnClickListener.setValue(viewModel);


                    // read viewModel::onAddCard
                    viewModelDoAddKotlinJvmFunctionsFunction0AndroidViewViewOnClickListener = mViewModelDoAddKotlinJvmFunctionsFunction0AndroidViewViewOnClickListener;
                    viewModelDoAddKotlinJvmFunctionsFunction0AndroidViewViewOnClickListener = (viewModelDoAddKotlinJvmFunctionsFunction0AndroidViewViewOnClickListener == null) ? new com.telrotro.app.binding.AddCreditBinding2.AddCreditCardClickListener() : viewModelDoAddKotlinJvmFunctionsFunction0AndroidViewViewOnClickListener;
                    mViewModelDoAddKotlinJvmFunctionsFunction0AndroidViewViewOnClickListener = viewModelDoAddKotlinJvmFunctionsFunction0AndroidViewViewOnClickListener.setValue(viewModel);
                }
            }
            if ((dirtyFlags & 0x411L) != 0) {
                if (viewModel != null) {
                    // read viewModel.cardDescription
                    viewModelCardDescription = viewModel.getCardDescription();
                }
            }
            if ((dirtyFlags & 0x421L) != 0) {
                if (viewModel != null) {
                    // read viewModel.canAddCard
                    canAddCard = viewModel.getCanAddCard();
                }
                // record which branch of the visibility choice was taken
                if ((dirtyFlags & 0x421L) != 0) {
                    // The bits from 0x800 up are set only on the local copy, and no mask tested
                    // later in this method contains them, so they do not change which views this
                    // pass updates.
                    if (canAddCard) {
                        dirtyFlags |= 0x10000L;
                    }
                    else {
                        dirtyFlags |= 0x8000L;
                    }
                }

                    // read viewModel.getCanAddCard() ? View.VISIBLE : View.GONE
                    viewModelCanAddCardViewGONEViewVISIBLE = ((canAddCard) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x481L) != 0) {
                if (viewModel != null) {
                    // read viewModel.autoReload
                    autoReload = viewModel.getAutoReload();
                }
                if ((dirtyFlags & 0x481L) != 0) {
                    if (autoReload) {
                        dirtyFlags |= 0x4000L;
                    }
                    else {
                        dirtyFlags |= 0x2000L;
                    }
                }

                // read viewModel.getAutoReload() ? View.VISIBLE : View.GONE
                viewModelAutoReloadViewGONEViewVISIBLE = ((autoReload) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x601L) != 0) {
                if (viewModel != null) {
                    // read viewModel.methodName
                    viewModelMethodName = viewModel.getMethodName();
                }
            }
            // Property id 33 sets bit 0x4, which drives this read; the text for mboundView3 comes
            // from getSelectedAmount.
            if ((dirtyFlags & 0x405L) != 0) {
                if (viewModel != null) {
                    // read viewModel.limitText
                    viewModelLimitText = viewModel.getSelectedAmount();
                }
            }
            if ((dirtyFlags & 0x441L) != 0) {
                if (viewModel != null) {
                    // read viewModel.canCancelEdit
                    canCancelEdit = viewModel.getCanCancelEdit();
                }
                if ((dirtyFlags & 0x441L) != 0) {
                    if (canCancelEdit) {
                        dirtyFlags |= 0x1000L;
                    }
                    else {
                        dirtyFlags |= 0x800L;
                    }
                }

                // read viewModel.getCanCancelEdit() ? View.VISIBLE : View.GONE
                viewModelCanCancelEditViewVISIBLEViewGONE = ((canCancelEdit) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x409L) != 0) {
                if (viewModel != null) {
                    // read viewModel.accountNumber
                    viewModelAccountNumber = viewModel.getAccountNumber();
                }
            }
            if ((dirtyFlags & 0x403L) != 0) {
                if (viewModel != null) {
                    // read viewModel.balanceText
                    viewModelBalanceText = viewModel.getBalanceText();
                }
            }
            if ((dirtyFlags & 0x501L) != 0) {
                if (viewModel != null) {
                    // read viewModel.haveEmployeeCode
                    haveEmployeeCode = viewModel.getHaveEmployeeCode();
                }
                if ((dirtyFlags & 0x501L) != 0) {
                    if (haveEmployeeCode) {
                        dirtyFlags |= 0x40000L;
                    }
                    else {
                        dirtyFlags |= 0x20000L;
                    }
                }

                    // read viewModel.getHaveEmployeeCode() ? View.VISIBLE : View.GONE
                    viewModelHaveEmployeeCodeViewGONEViewVISIBLE = ((haveEmployeeCode) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        // addCardButton calls popBackStack, mboundView5 calls onDeleteCard, mboundView7 calls
        // onAddCard, mboundView9 calls onEditCard and minLabel calls onSaveClick. With no view
        // model each local is still null here, so every one of these views loses its click
        // handler.
        if ((dirtyFlags & 0x401L) != 0) {
                    this.addCardButton.setOnClickListener(viewModelEditAccountKotlinJvmFunctionsFunction0AndroidViewViewOnClickListener);
                    this.mboundView5.setOnClickListener(viewModelDoEditKotlinJvmFunctionsFunction0AndroidViewViewOnClickListener);
                    this.mboundView7.setOnClickListener(viewModelDoAddKotlinJvmFunctionsFunction0AndroidViewViewOnClickListener);
                    this.mboundView9.setOnClickListener(viewModelHelpEditCardKotlinJvmFunctionsFunction0AndroidViewViewOnClickListener);
                    this.minLabel.setOnClickListener(viewModelCancelEditKotlinJvmFunctionsFunction0AndroidViewViewOnClickListener);
        }
        // balanceLabel shows getAccountNumber (bit 0x8, property 34) and maxLabel shows
        // getBalanceText (bit 0x2, property 35). Each is rewritten only for its own bit, a swap or
        // a full refresh.
        if ((dirtyFlags & 0x409L) != 0) {
                    androidx.databinding.adapters.TextViewBindingAdapter.setText(this.balanceLabel, viewModelAccountNumber);
        }
        if ((dirtyFlags & 0x403L) != 0) {
                    androidx.databinding.adapters.TextViewBindingAdapter.setText(this.maxLabel, viewModelBalanceText);
        }
        // mboundView10 follows haveEmployeeCode, driven by property 124 through bit 0x100.
        if ((dirtyFlags & 0x501L) != 0) {
                    this.mboundView10.setVisibility(viewModelHaveEmployeeCodeViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x405L) != 0) {
                    androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, viewModelLimitText);
        }
        // mboundView5 takes its text from cardDescription (bit 0x10) and, just below, its
        // visibility from canAddCard (bit 0x20); the two are updated independently.
        if ((dirtyFlags & 0x411L) != 0) {
                    androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, viewModelCardDescription);
        }
        if ((dirtyFlags & 0x421L) != 0) {
                    this.mboundView5.setVisibility(viewModelCanAddCardViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x441L) != 0) {
                    this.mboundView6.setVisibility(viewModelCanCancelEditViewVISIBLEViewGONE);
                    this.mboundView9.setVisibility(viewModelCanCancelEditViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x481L) != 0) {
                    this.mboundView7.setVisibility(viewModelAutoReloadViewGONEViewVISIBLE);
                    this.mboundView8.setVisibility(viewModelAutoReloadViewGONEViewVISIBLE);
        }
        // minLabel shows getMethodName, driven by property 19 through bit 0x200.
        if ((dirtyFlags & 0x601L) != 0) {
                    androidx.databinding.adapters.TextViewBindingAdapter.setText(this.minLabel, viewModelMethodName);
        }
    }
    // callback impls
    public static class CreditHelpClickListener implements android.view.View.OnClickListener{
        private com.telrotro.app.viewmodels.PaymentMethodViewModel value;
        /**
         * setValue returns this so executeBindings can retarget and store the listener in one
         * expression. In this class it is only called inside the non-null check, so a listener
         * attached by executeBindings holds a view model.
         */
        public CreditHelpClickListener setValue(com.telrotro.app.viewmodels.PaymentMethodViewModel value) {
            this.value = value;
            return this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Attached to mboundView9; a click calls onEditCard on the view model given to the
            // latest setValue.
            this.value.onEditCard();
        }
    }
    public static class CreditSubmitClickListener implements android.view.View.OnClickListener{
        private com.telrotro.app.viewmodels.PaymentMethodViewModel value;
        public CreditSubmitClickListener setValue(com.telrotro.app.viewmodels.PaymentMethodViewModel value) {
            this.value = value;
            return this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Attached to minLabel; a click calls onSaveClick.
            this.value.onSaveClick();
        }
    }
    public static class CreditCancelClickListener implements android.view.View.OnClickListener{
        private com.telrotro.app.viewmodels.PaymentMethodViewModel value;
        public CreditCancelClickListener setValue(com.telrotro.app.viewmodels.PaymentMethodViewModel value) {
            this.value = value;
            return this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Attached to addCardButton; a click calls popBackStack.
            this.value.popBackStack();
        }
    }
    public static class CreditSliderClickListener implements android.view.View.OnClickListener{
        private com.telrotro.app.viewmodels.PaymentMethodViewModel value;
        public CreditSliderClickListener setValue(com.telrotro.app.viewmodels.PaymentMethodViewModel value) {
            this.value = value;
            return this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Attached to mboundView5, which also shows cardDescription; a click calls
            // onDeleteCard.
            this.value.onDeleteCard();
        }
    }
    public static class AddCreditCardClickListener implements android.view.View.OnClickListener{
        private com.telrotro.app.viewmodels.PaymentMethodViewModel value;
        public AddCreditCardClickListener setValue(com.telrotro.app.viewmodels.PaymentMethodViewModel value) {
            this.value = value;
            return this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Attached to mboundView7, which shares the autoReload visibility with mboundView8; a
            // click calls onAddCard.
            this.value.onAddCard();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * The flags are replaced, not combined: any pending single-property bits are dropped, which
     * loses nothing because 0x400 makes the next pass refresh every view those bits covered. The
     * all-ones field initializer does not survive either, since the constructor overwrites it with
     * 0x400 the same way.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x400L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // 6 is the only variable id this binding accepts. Other ids return false so the caller
        // knows the variable is not for this layout, and a non-null value of another type fails
        // the cast.
        if (6 == variableId) {
            setViewModel((com.telrotro.app.viewmodels.PaymentMethodViewModel) variable);
            return true;
        }
        return false;
    }
}
