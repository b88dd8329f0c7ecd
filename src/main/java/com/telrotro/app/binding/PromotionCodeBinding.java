/*
 * Abstract data-binding base for the promotion code layout. It exposes the success and entry
 * containers, the code input and the success subtitle, plus a PromoViewModel that
 * getPromotionModel reads and a subclass sets. The static bind attaches a binding to an inflated
 * fragment_promotion_code view with the default component.
 */
package com.telrotro.app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.telrotro.app.primus.R;
import com.telrotro.app.viewmodels.PromoViewModel;

public abstract class PromotionCodeBinding extends ViewDataBinding {

    public final LinearLayout promoSuccessLayout;

    public final EditText code;

    public final LinearLayout promoEntryLayout;

    public final TextView promoSuccessSubtitle;

    protected PromoViewModel mPromotionModel;

    protected PromotionCodeBinding(final Object component, final View root,
                                   final int fieldCount, final LinearLayout promoContainer,
                                   final EditText promoInput,
                                   final LinearLayout buttonContainer,
                                   final TextView applyText) {
        super(component, root, fieldCount);
        // Parameter and field names differ: promoContainer is stored as promoSuccessLayout,
        // buttonContainer as promoEntryLayout and applyText as promoSuccessSubtitle. Callers see
        // only the field names.
        this.promoSuccessLayout = promoContainer;
        this.code = promoInput;
        this.promoEntryLayout = buttonContainer;
        this.promoSuccessSubtitle = applyText;
    }

    public static PromotionCodeBinding bind(final View root) {
        return ((PromotionCodeBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), root,
                R.layout.fragment_promotion_code));
    }

    public PromoViewModel getPromotionModel() {
        // Returns null until a subclass's setPromotionModel stores a model.
        return mPromotionModel;
    }

    public abstract void setPromotionModel(final PromoViewModel promotionViewModel);

}
