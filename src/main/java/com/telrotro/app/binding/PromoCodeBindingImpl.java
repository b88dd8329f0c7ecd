/*
 * Binds a PromoViewModel to a promo layout: promoEntryLayout shows while the model's promoApplied
 * is false or null, and promoSuccessLayout shows while it is true. Changes arrive through
 * observable slot 0 and set dirty bits. 0x1 marks a replaced or fully changed model, 0x2 a
 * promoApplied change (field id 135), and 0x4 the initial or invalidateAll pass. executeBindings
 * reads getPromoApplied once when any of these three bits is set and applies both visibilities
 * together, so the two layouts are always toggled as a pair.
 */
package com.telrotro.app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.telrotro.app.primus.R;

public class PromoCodeBindingImpl extends PromotionCodeBinding  {

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Untagged views located by id: the success subtitle goes to slot 3 and the code field to
        // slot 4. Slots 0 to 2 are tagged views.
        sViewsWithIds.put(R.id.promo_success_subtitle, 3);
        sViewsWithIds.put(R.id.code, 4);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public PromoCodeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }
    private PromoCodeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order of the casts must match the PromotionCodeBinding constructor's parameter
        // order, since the views are passed by position.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.EditText) bindings[4]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        this.promoEntryLayout.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.promoSuccessLayout.setTag(null);
        root.setTag(R.id.dataBinding, this);
        synchronized(this) {
                // This replaces the all-ones field initializer, which runs before this body. The
                // 0x4 bit alone is enough because executeBindings tests the 0x7 mask.
                mDirtyFlags = 0x4L;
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
    public void setPromotionModel(@Nullable com.telrotro.app.viewmodels.PromoViewModel PromotionModel) {
        // Re-points observable slot 0 to the new model, so its property changes come back through
        // onFieldChange.
        updateRegistration(0, PromotionModel);
        this.mPromotionModel = PromotionModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // 144 is the id that setVariable maps to this model.
        notifyPropertyChanged(144);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangePromotionModel((com.telrotro.app.viewmodels.PromoViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangePromotionModel(com.telrotro.app.viewmodels.PromoViewModel PromotionModel, int fieldId) {
        // Field 0 means all properties changed (bit 0x1) and field 135 is the promoApplied change
        // (bit 0x2). Any other id returns false so no rebind is scheduled.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 135) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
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
        java.lang.Boolean promotionModelPromoApplied = null;
        int promotionModelPromoAppliedViewVisibleViewGONE = 0;
        int promotionModelPromoAppliedViewGONEViewVisible = 0;
        boolean promotionModelPromoAppliedViewGONE = false;
        com.telrotro.app.viewmodels.PromoViewModel promotionModel = this.mPromotionModel;

        // Any of the model, promoApplied or initial bits recomputes both visibilities from a fresh
        // read.
        if ((dirtyFlags & 0x7L) != 0) {



                // With no model, promoApplied stays null and safeUnbox below treats it as false.
                if (promotionModel != null) {
                    // read promotionModel.promoApplied
                    promotionModelPromoApplied = promotionModel.getPromoApplied();
                }


                // read ViewDataBinding.safeUnbox(promotionModel.promoApplied)
                promotionModelPromoAppliedViewGONE = ViewDataBinding.safeUnbox(promotionModelPromoApplied);
            // The 0x8 to 0x40 bits are set only on the local copy and are not written back to
            // mDirtyFlags.
            if((dirtyFlags & 0x7L) != 0) {
                if(promotionModelPromoAppliedViewGONE) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
            if((dirtyFlags & 0x7L) != 0) {
                if(promotionModelPromoAppliedViewGONE) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }


                // read ViewDataBinding.safeUnbox(promotionModel.promoApplied) ? View.VISIBLE : View.GONE
                promotionModelPromoAppliedViewVisibleViewGONE = ViewDataBinding.safeUnbox(promotionModelPromoApplied) ? View.VISIBLE : View.GONE;
                // read !ViewDataBinding.safeUnbox(promotionModel.promoApplied)
                promotionModelPromoAppliedViewGONE = !promotionModelPromoAppliedViewGONE;
                // read !ViewDataBinding.safeUnbox(promotionModel.promoApplied) ? View.VISIBLE : View.GONE
                promotionModelPromoAppliedViewGONEViewVisible = promotionModelPromoAppliedViewGONE ? View.VISIBLE : View.GONE;
        }
        // Example: promoApplied true makes the entry layout GONE and the success layout VISIBLE.
        // Null or false makes the entry layout VISIBLE and the success layout GONE.
        if ((dirtyFlags & 0x7L) != 0) {

            this.promoEntryLayout.setVisibility(promotionModelPromoAppliedViewGONEViewVisible);
            this.promoSuccessLayout.setVisibility(promotionModelPromoAppliedViewVisibleViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Resets to the initial bit, discarding pending bits; the full recompute this triggers
            // covers them anyway.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only id 144 is handled; the cast throws if a different type is passed under that id.
        if (144 == variableId) {
            setPromotionModel((com.telrotro.app.viewmodels.PromoViewModel) variable);
            return true;
        }
        return false;
    }
}
