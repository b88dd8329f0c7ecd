/*
 * JSON:API payment-methods resource describing a stored card: card type, expiry month and year as
 * strings, last four digits, a payment nonce and a default flag.
 */
package com.telrotro.app.model;

import moe.banana.jsonapi2.JsonApi;
import moe.banana.jsonapi2.Resource;

@JsonApi(type = "payment-methods")
public class PaymentMethod extends Resource {

    private boolean isDefault;
    private String cardType;
    private String expMonth;
    private String expYear;
    private String lastFour;
    private String paymentNonce;

    public String getCardType() {
        return cardType;
    }

    public String getExpMonth() {
        return expMonth;
    }

    public String getExpYear() {
        return expYear;
    }

    public String getLastFour() {
        return lastFour;
    }

    public String getPaymentNonce() {
        return paymentNonce;
    }

    public boolean isDefault() {
        return isDefault;
    }

    /**
     * The only setter. It changes the local default flag and does nothing else.
     */
    public void setDefault(boolean default1) {
        isDefault = default1;
    }
}
