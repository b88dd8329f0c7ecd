/*
 * Drives the dryer payment screen from a PaymentViewModel2: amount and time texts, a balance
 * label, a points line hidden when empty, a switch container shown only when there is a balance, a
 * payment area whose background and click handler follow the model, and the power switch's click
 * handler. Calling setDryerPaymentModel, or a field change reported by the model, sets bits in
 * dirtyFlags and requests a rebind; executeBindings clears them and refreshes only the views those
 * bits select. Bit 0x1 is a replaced or wholly changed model, 0x2 is field 41, 0x4 is field 42,
 * 0x8 is field 103, 0x10 is field 20, 0x20 is field 57, 0x40 is field 92, and 0x80 is a full
 * rebind.
 */
package com.telrotro.app.binding;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.telrotro.app.primus.R;
import com.telrotro.app.viewmodels.PaymentViewModel2;

public class DryerPaymentBindingImpl extends DryerPaymentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Four views are found by id into slots 8 to 11; slots 0 to 7 come from binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.washer_or_timer_bk, 8);
        sViewsWithIds.put(R.id.dryer_time_slider, 9);
        sViewsWithIds.put(R.id.machine_sub_status, 10);
        sViewsWithIds.put(R.id.use_rewards_subtitle, 11);
    }
    /**
     * Both listeners are created on the first bind of a non-null model, then re-pointed at each
     * new model through setValue.
     */
    private PaymentViewModel2$onSwitchClickedAndroidViewViewOnClickListener mModelOnSwitchClickedAndroidViewViewOnClickListener;
    private PaymentViewModel2$onPaymentClickedAndroidViewViewOnClickListener mModelOnPaymentClickedAndroidViewViewOnClickListener;
    /**
     * Every bit is set until the constructor's invalidateAll overwrites the value with 0x80.
     */
    private long dirtyFlags = -1L;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    private final android.widget.TextView titleText;
    @NonNull
    private final android.widget.TextView subtitleText;
    @NonNull
    private final android.widget.RelativeLayout switchContainer;
    @NonNull
    private final android.widget.TextView amountText;

    public DryerPaymentBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Twelve slots: the highest slot index used is 11.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private DryerPaymentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (SeekBar) bindings[9]
            , (LinearLayout) bindings[6]
            , (TextView) bindings[10]
            , (TextView) bindings[11]
            , (Switch) bindings[5]
            , (TextView) bindings[4]
            , (ImageView) bindings[8]
            );
        this.paymentLayout.setTag(null);
        // The root layout and the four views below are kept only here; the base class holds the
        // rest.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText = (android.widget.TextView) bindings[1];
        this.titleText.setTag(null);
        this.subtitleText = (android.widget.TextView) bindings[2];
        this.subtitleText.setTag(null);
        this.switchContainer = (android.widget.RelativeLayout) bindings[3];
        this.switchContainer.setTag(null);
        this.amountText = (android.widget.TextView) bindings[7];
        this.amountText.setTag(null);
        this.powerSwitch.setTag(null);
        this.statusText.setTag(null);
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
        boolean modelAutoReloadFlag = false;
        boolean modelHasBalanceFlag = false;
        boolean modelPointsTextIsEmpty = false;
        int modelHasBalanceVisibility = 0;
        int modelPointsTextVisibility = 0;
        android.graphics.drawable.Drawable paymentLayoutBackground = null;
        PaymentViewModel2$onSwitchClickedAndroidViewViewOnClickListener modelOnSwitchClickedAndroidViewViewOnClickListener = null;
        java.lang.String modelPointsText = null;
        java.lang.String modelTimeText = null;
        PaymentViewModel2$onPaymentClickedAndroidViewViewOnClickListener modelOnPaymentClickedAndroidViewViewOnClickListener = null;
        java.lang.String modelAmountText = null;
        java.lang.String modelBalanceLabel = null;

        final PaymentViewModel2 model = this.mDryerPaymentModel;

        // 0xff covers the eight input bits; the higher bits are set only inside this pass.
        if ((dirty & 0xffL) != 0) {
            if ((dirty & 0x91L) != 0 && model != null) {
                modelBalanceLabel = model.getBalanceLabel();
            }
            // With no model, or with null or empty points text, TextUtils.isEmpty is true and the
            // points line becomes GONE; text such as "120" makes it VISIBLE.
            if ((dirty & 0xc1L) != 0) {
                if (model != null) {
                    modelPointsText = model.getPointsText();
                }
                modelPointsTextIsEmpty = TextUtils.isEmpty(modelPointsText);
                if((dirty & 0xc1L) != 0) {
                    if(modelPointsTextIsEmpty) {
                            dirty |= 0x200L;
                    }
                    else {
                            dirty |= 0x100L;
                    }
                }
                // read model.pointsText.empty ? View.GONE : View.VISIBLE
                modelPointsTextVisibility = ((modelPointsTextIsEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            // A false auto-reload flag, which is also the result when no model is bound, selects
            // background_button_disabled, and true selects background_button; the drawable is
            // resolved through the payment layout's own context.
            if ((dirty & 0xa1L) != 0) {
                if (model != null) {
                    modelAutoReloadFlag = model.isAutoReload();
                }
                if((dirty & 0xa1L) != 0) {
                    if(modelAutoReloadFlag) {
                            dirty |= 0x800L;
                    }
                    else {
                            dirty |= 0x400L;
                    }
                }
                paymentLayoutBackground = AppCompatResources.getDrawable(this.paymentLayout.getContext(), modelAutoReloadFlag ? R.drawable.background_button : R.drawable.background_button_disabled);
            }
            if ((dirty & 0x85L) != 0 && model != null) {
                modelTimeText = model.getTimeText();
            }
            // The listeners refresh only when the model reference changes or on a full rebind;
            // with no model, both stay null and the clicks are removed below.
            if ((dirty & 0x81L) != 0 && model != null) {
                modelOnPaymentClickedAndroidViewViewOnClickListener = (((mModelOnPaymentClickedAndroidViewViewOnClickListener == null) ? (mModelOnPaymentClickedAndroidViewViewOnClickListener = new PaymentViewModel2$onPaymentClickedAndroidViewViewOnClickListener()) : mModelOnPaymentClickedAndroidViewViewOnClickListener).setValue(model));
                modelOnSwitchClickedAndroidViewViewOnClickListener = (((mModelOnSwitchClickedAndroidViewViewOnClickListener == null) ? (mModelOnSwitchClickedAndroidViewViewOnClickListener = new PaymentViewModel2$onSwitchClickedAndroidViewViewOnClickListener()) : mModelOnSwitchClickedAndroidViewViewOnClickListener).setValue(model));
            }
            if ((dirty & 0x83L) != 0 && model != null) {
                modelAmountText = model.getAmountText();
            }
            // Example: the model reports field 103, so dirty is 0x8; 0x8 matches only the 0x89
            // mask, so hasBalance is read again and the switch container is shown or hidden, while
            // every other view stays as it is.
            if ((dirty & 0x89L) != 0) {
                if (model != null) {
                    modelHasBalanceFlag = model.hasBalance();
                }
                if((dirty & 0x89L) != 0) {
                    if(modelHasBalanceFlag) {
                            dirty |= 0x2000L;
                    }
                    else {
                            dirty |= 0x1000L;
                    }
                }
                // read model.hasBalance ? View.VISIBLE : View.GONE
                modelHasBalanceVisibility = ((modelHasBalanceFlag) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        if ((dirty & 0xa1L) != 0) {
            this.paymentLayout.setBackground(paymentLayoutBackground);
        }
        if ((dirty & 0x81L) != 0) {
            // The payment layout itself takes the payment click, and the power switch takes the
            // switch click.
            this.paymentLayout.setOnClickListener(modelOnPaymentClickedAndroidViewViewOnClickListener);
            this.powerSwitch.setOnClickListener(modelOnSwitchClickedAndroidViewViewOnClickListener);
        }
        if ((dirty & 0x83L) != 0) {
            // The model's amount text goes to titleText, while the view named amountText shows the
            // points text.
            TextViewBindingAdapter.setText(this.titleText, modelAmountText);
        }
        if ((dirty & 0x85L) != 0) {
            TextViewBindingAdapter.setText(this.subtitleText, modelTimeText);
        }
        if ((dirty & 0x89L) != 0) {
            this.switchContainer.setVisibility(modelHasBalanceVisibility);
        }
        if ((dirty & 0xc1L) != 0) {
            TextViewBindingAdapter.setText(this.amountText, modelPointsText);
            this.amountText.setVisibility(modelPointsTextVisibility);
        }
        if ((dirty & 0x91L) != 0) {
            // statusText shows the balance label; with no model it is set to null and shows empty.
            TextViewBindingAdapter.setText(this.statusText, modelBalanceLabel);
        }
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x80 alone matches every mask in executeBindings, so assigning it replaces older
                // bits without losing work.
                this.dirtyFlags = 0x80L;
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
        // 144 is this model's variable id; any other id returns false, and a non-null object of
        // another type makes the cast throw ClassCastException.
        if (144 == variableId) {
            setDryerPaymentModel((com.telrotro.app.viewmodels.PaymentViewModel2) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setDryerPaymentModel(@Nullable PaymentViewModel2 DryerPaymentModel) {
        // Moves the change listener to the new model, so its field changes reach onFieldChange as
        // local field 0.
        updateRegistration(0, DryerPaymentModel);
        this.mDryerPaymentModel = DryerPaymentModel;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(144);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeDryerPaymentModel((PaymentViewModel2) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDryerPaymentModel(PaymentViewModel2 dryerPaymentModelObj, int fieldId) {
        // Returns true only for field ids 0, 41, 42, 103, 20, 57 and 92; any other id leaves
        // dirtyFlags unchanged.
        if (fieldId == 0) {
            synchronized(this) {
                    this.dirtyFlags |= 0x1L;
            }
            return true;
        }
        if (fieldId == 41) {
            synchronized(this) {
                    this.dirtyFlags |= 0x2L;
            }
            return true;
        }
        if (fieldId == 42) {
            synchronized(this) {
                    this.dirtyFlags |= 0x4L;
            }
            return true;
        }
        if (fieldId == 103) {
            synchronized(this) {
                    this.dirtyFlags |= 0x8L;
            }
            return true;
        }
        if (fieldId == 20) {
            synchronized(this) {
                    this.dirtyFlags |= 0x10L;
            }
            return true;
        }
        if (fieldId == 57) {
            synchronized(this) {
                    this.dirtyFlags |= 0x20L;
            }
            return true;
        }
        if (fieldId == 92) {
            synchronized(this) {
                    this.dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    /**
     * Forwards a click on the power switch to onCancelClicked on the model last set through
     * setValue.
     */
    public static class PaymentViewModel2$onSwitchClickedAndroidViewViewOnClickListener implements android.view.View.OnClickListener{
        private PaymentViewModel2 value;
        public PaymentViewModel2$onSwitchClickedAndroidViewViewOnClickListener setValue(PaymentViewModel2 value) {
            this.value = value;
            return this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onCancelClicked();
        }
    }
    /**
     * Forwards a click on the payment layout to onPayClicked on the model last set through
     * setValue.
     */
    public static class PaymentViewModel2$onPaymentClickedAndroidViewViewOnClickListener implements android.view.View.OnClickListener{
        private PaymentViewModel2 value;
        public PaymentViewModel2$onPaymentClickedAndroidViewViewOnClickListener setValue(PaymentViewModel2 value) {
            this.value = value;
            return this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onPayClicked();
        }
    }
}
