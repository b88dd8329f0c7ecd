/*
 * Abstract data-binding base for a card payment form. It exposes a card input widget, a container,
 * name and document fields, a submit button and a type picker, and holds a MercadoPaymentViewModel
 * that a subclass sets through setCardModel. getName and getDocument return the same EditText
 * instances as the public nameInput and documentInput fields. The two TextInputLayouts and the
 * Toolbar passed to the constructor are not kept.
 */
package com.telrotro.app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.telrotro.app.viewmodels.MercadoPaymentViewModel;
import com.google.android.material.textfield.TextInputLayout;
import com.stripe.android.view.CardInputWidget;

public abstract class CardInputBinding extends ViewDataBinding {

    public final CardInputWidget cardInputWidget;
    public final LinearLayout cardContainer;
    public final EditText documentInput;
    public final EditText nameInput;
    public final Button submitButton;
    public final NumberPicker typePicker;
    /**
     * Protected so the concrete binding can assign it in setCardModel. getCardModel only reads it,
     * and it stays null until a model is set.
     */
    protected MercadoPaymentViewModel cardModel;

    protected CardInputBinding(final Object component, final View root,
                               final int fieldCount,
                               final CardInputWidget cardInputWidget,
                               final LinearLayout cardContainer,
                               final EditText documentInput,
                               final TextInputLayout documentLayout,
                               final EditText nameInput,
                               final TextInputLayout nameLayout,
                               final Button submitButton,
                               final Toolbar toolbar,
                               final NumberPicker typePicker) {
        super(component, root, fieldCount);
        this.cardInputWidget = cardInputWidget;
        this.cardContainer = cardContainer;
        this.documentInput = documentInput;
        this.nameInput = nameInput;
        this.submitButton = submitButton;
        this.typePicker = typePicker;
    }

    public abstract void setCardModel(final MercadoPaymentViewModel cardViewModel);

    /**
     * Returns whatever setCardModel last stored, or null before the first call.
     */
    public MercadoPaymentViewModel getCardModel() {
        return cardModel;
    }

    /**
     * The name field (id name), as the payment screen reads it.
     */
    public EditText getName() {
        return nameInput;
    }

    /**
     * The document number field (id document).
     */
    public EditText getDocument() {
        return documentInput;
    }
}
