package com.telrotro.app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.telrotro.app.primus.R;
import com.telrotro.app.viewmodels.PromoViewModel;

/**
 * Base for the promotion code layout; it keeps four views and the PromoViewModel.
 */
public abstract class PromotionCodeBinding extends ViewDataBinding {

    public final LinearLayout promoContainer;

    public final EditText promoInput;

    public final LinearLayout buttonContainer;

    public final TextView applyText;

    protected PromoViewModel promotionModel;

    protected PromotionCodeBinding(final Object component, final View root,
                                   final int fieldCount, final LinearLayout promoContainer,
                                   final EditText promoInput,
                                   final LinearLayout buttonContainer,
                                   final TextView applyText) {
        super(component, root, fieldCount);
        this.promoContainer = promoContainer;
        this.promoInput = promoInput;
        this.buttonContainer = buttonContainer;
        this.applyText = applyText;
    }

    public static PromotionCodeBinding bind(final View root) {
        // The cast assumes root was inflated from fragment_promotion_code.
        return ((PromotionCodeBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), root,
                R.layout.fragment_promotion_code));
    }

    /**
     * Implementations receive the PromoViewModel whose state the promotion views show.
     */
    public abstract void setPromotionModel(final PromoViewModel promotionViewModel);

}
