// Stand-in for Google Pay (com.google.android.gms:play-services-wallet is not served here): the
// payment method that an approved payment returns (Google Pay API JSON), read back from the
// activity result by getFromIntent.
package com.google.android.gms.wallet;

import android.content.Intent;

public final class PaymentData {

    static final String EXTRA_PAYMENT_DATA_JSON = "com.google.android.gms.wallet.PaymentData.json";

    private final String json;

    PaymentData(String json) {
        this.json = json;
    }

    /** The payment data carried by an activity result, or null when it carries none. */
    public static PaymentData getFromIntent(Intent data) {
        if (data == null || !data.hasExtra(EXTRA_PAYMENT_DATA_JSON)) {
            return null;
        }
        return new PaymentData(data.getStringExtra(EXTRA_PAYMENT_DATA_JSON));
    }

    public String toJson() {
        return json;
    }
}
