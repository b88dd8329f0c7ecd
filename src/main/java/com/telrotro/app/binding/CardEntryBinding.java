/*
 * Abstract data-binding base for a card entry layout. It keeps the container and submit button as
 * public views and holds the StripePaymentViewModel variable. A subclass writes that variable
 * through setCardEntry, and getCardEntry reads it back.
 */
package com.telrotro.app.binding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

public abstract class CardEntryBinding extends ViewDataBinding {

    // views
    @NonNull
    public final android.widget.LinearLayout container;
    @NonNull
    public final Button submitButton;
    // variables
    protected com.telrotro.app.viewmodels.StripePaymentViewModel mCardEntry;

    protected CardEntryBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.stripe.android.view.CardInputWidget cardInputWidget
        , android.widget.LinearLayout container
        , Button submitButton
        , Toolbar toolbar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.submitButton = submitButton;
    }
    /**
     * Implementations must assign mCardEntry, or getCardEntry keeps returning the previous model.
     */
    public abstract void setCardEntry(@Nullable com.telrotro.app.viewmodels.StripePaymentViewModel CardEntry);

    @Nullable
    public com.telrotro.app.viewmodels.StripePaymentViewModel getCardEntry() {
        return mCardEntry;
    }
}
