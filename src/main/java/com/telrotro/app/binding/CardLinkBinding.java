/*
 * Abstract base for the card link layout's binding: it holds the QR image view, the card layout
 * and the QrCodeViewModel variable, while a subclass supplies the setter and the binding logic.
 */
package com.telrotro.app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.telrotro.app.primus.R;
import com.telrotro.app.viewmodels.QrCodeViewModel;

public abstract class CardLinkBinding extends ViewDataBinding  {

    @Nullable
    protected QrCodeViewModel mCardLink;
    @NonNull
    public final ImageView qrImage;
    @NonNull
    public final RelativeLayout cardLayout;

    protected CardLinkBinding(@NonNull Object _bindingComponent, @NonNull View _root, int _localFieldCount
        , @NonNull ImageView qrImage
        , @NonNull CardView qrCard
        , @NonNull RelativeLayout cardLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.qrImage = qrImage;
        this.cardLayout = cardLayout;
    }
    /**
     * Finds or creates the binding for a view inflated from fragment_card_link, using the default
     * binding component; the cast assumes that layout.
     */
    @NonNull
    public static CardLinkBinding bind(@NonNull View view) {
        return (CardLinkBinding)ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_card_link);
    }

    /**
     * Implementations store the variable in mCardLink, which getCardLink returns.
     */
    public abstract void setCardLink(@Nullable QrCodeViewModel CardLink);

    @Nullable
    public QrCodeViewModel getCardLink() {
        return mCardLink;
    }
}
