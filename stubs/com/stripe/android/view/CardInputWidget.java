// Stand-in for Stripe's card entry view (com.stripe:stripe-android, billing; not served here): a
// row of plain fields for the card number, the expiry (MM/YY), the CVC and, unless turned off,
// the postal code. It inflates from XML. Only the members the app calls.
package com.stripe.android.view;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.stripe.android.model.Card;

import java.util.Locale;

public class CardInputWidget extends LinearLayout {

    private final EditText numberField;
    private final EditText expiryField;
    private final EditText cvcField;
    private final EditText postalCodeField;

    public CardInputWidget(Context context) {
        this(context, null);
    }

    public CardInputWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        numberField = addField(context, "Card number", 19, 3f);
        expiryField = addField(context, "MM/YY", 5, 1.2f);
        cvcField = addField(context, "CVC", 4, 1f);
        postalCodeField = addField(context, "ZIP", 10, 1.2f);
        expiryField.setInputType(InputType.TYPE_CLASS_DATETIME | InputType.TYPE_DATETIME_VARIATION_DATE);
        postalCodeField.setInputType(InputType.TYPE_CLASS_TEXT);
    }

    private EditText addField(Context context, String hint, int maxLength, float weight) {
        EditText field = new EditText(context);
        field.setHint(hint);
        field.setSingleLine(true);
        field.setInputType(InputType.TYPE_CLASS_NUMBER);
        field.setFilters(new InputFilter[] {new InputFilter.LengthFilter(maxLength)});
        addView(field, new LayoutParams(0, LayoutParams.WRAP_CONTENT, weight));
        return field;
    }

    /**
     * The card in the fields, or null when the number, the expiry or the CVC is missing or not
     * well-formed.
     */
    public Card getCard() {
        String number = numberField.getText().toString().replaceAll("[\\s-]", "");
        String cvc = cvcField.getText().toString().trim();
        String[] expiry = expiryField.getText().toString().trim().split("/");
        if (!number.matches("\\d{12,19}") || !cvc.matches("\\d{3,4}") || expiry.length != 2
                || !expiry[0].trim().matches("\\d{1,2}") || !expiry[1].trim().matches("\\d{2}|\\d{4}")) {
            return null;
        }
        int month = Integer.parseInt(expiry[0].trim());
        int year = Integer.parseInt(expiry[1].trim());
        if (month < 1 || month > 12) {
            return null;
        }
        if (year < 100) {
            year += 2000;
        }
        return Card.create(number, month, year, cvc);
    }

    public void setCardNumber(String cardNumber) {
        numberField.setText(cardNumber);
    }

    /** Month 1-12; the year with two or four digits. */
    public void setExpiryDate(int month, int year) {
        expiryField.setText(String.format(Locale.ROOT, "%02d/%02d", month, year % 100));
    }

    public void setPostalCodeEnabled(boolean enabled) {
        postalCodeField.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }
}
