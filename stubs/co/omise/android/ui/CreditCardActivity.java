// Stand-in for Omise's card form (co.omise:omise-android, billing; not served here), a plain
// stand-in: a form for the card holder, number, expiry and security code. Submitting it declines
// the card (the form shows why and stays open; back returns RESULT_CANCELED) unless test code has
// called OmiseStandIn.setApproving(true): then a complete card ends the activity with RESULT_OK
// and a new token under "CreditCardActivity.token" (its id) and "CreditCardActivity.tokenObject",
// once the token's card (brand, last four, expiry) is recorded with the back-end stand-in
// (CardTokens), as Omise's servers keep it for the back end.
// The caller passes its public key under "CreditCardActivity.publicKey". Its manifest entry is the
// app's to declare.
package co.omise.android.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.omise.android.OmiseStandIn;
import co.omise.android.models.Card;
import co.omise.android.models.Token;

import standin.backend.CardTokens;

import java.io.UncheckedIOException;
import java.util.UUID;

public class CreditCardActivity extends Activity {

    private static final String EXTRA_PKEY = "CreditCardActivity.publicKey";
    private static final String EXTRA_TOKEN = "CreditCardActivity.token";
    private static final String EXTRA_TOKEN_OBJECT = "CreditCardActivity.tokenObject";

    private EditText nameField;
    private EditText numberField;
    private EditText monthField;
    private EditText yearField;
    private EditText securityCodeField;
    private TextView errorText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (TextUtils.isEmpty(getIntent().getStringExtra(EXTRA_PKEY))) {
            throw new IllegalArgumentException("Could not find " + EXTRA_PKEY + ".");
        }
        LinearLayout form = new LinearLayout(this);
        form.setOrientation(LinearLayout.VERTICAL);
        nameField = addField(form, "Name on card", InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
        numberField = addField(form, "Card number", InputType.TYPE_CLASS_NUMBER);
        monthField = addField(form, "Expiry month (MM)", InputType.TYPE_CLASS_NUMBER);
        yearField = addField(form, "Expiry year (YYYY)", InputType.TYPE_CLASS_NUMBER);
        securityCodeField = addField(form, "Security code", InputType.TYPE_CLASS_NUMBER);
        errorText = new TextView(this);
        form.addView(errorText);
        Button submit = new Button(this);
        submit.setText("Submit");
        submit.setOnClickListener(v -> submit());
        form.addView(submit);
        setContentView(form);
    }

    private EditText addField(LinearLayout form, String hint, int inputType) {
        EditText field = new EditText(this);
        field.setHint(hint);
        field.setSingleLine(true);
        field.setInputType(inputType);
        form.addView(field);
        return field;
    }

    private void submit() {
        String number = numberField.getText().toString().replaceAll("\\s", "");
        String month = monthField.getText().toString().trim();
        String year = yearField.getText().toString().trim();
        if (nameField.getText().toString().trim().isEmpty() || !number.matches("\\d{12,19}")
                || !month.matches("\\d{1,2}") || Integer.parseInt(month) < 1 || Integer.parseInt(month) > 12
                || !year.matches("\\d{4}") || !securityCodeField.getText().toString().trim().matches("\\d{3,4}")) {
            errorText.setText("Please check the card details.");
            return;
        }
        if (!OmiseStandIn.isApproving()) {
            errorText.setText("The card was declined.");
            return;
        }
        Token token = new Token();
        token.id = "tokn_" + UUID.randomUUID().toString().replace("-", "");
        token.card = new Card();
        token.card.id = "card_" + UUID.randomUUID().toString().replace("-", "");
        Intent data = new Intent();
        data.putExtra(EXTRA_TOKEN, token.id);
        data.putExtra(EXTRA_TOKEN_OBJECT, token);
        new Thread(() -> {
            try {
                CardTokens.record(token.id, number, month, year);
                runOnUiThread(() -> {
                    setResult(RESULT_OK, data);
                    finish();
                });
            } catch (UncheckedIOException e) {
                runOnUiThread(() -> errorText.setText("The card could not be checked. Please try again."));
            }
        }).start();
    }
}
