// Stand-in for Google Pay (com.google.android.gms:play-services-wallet is not served here): a
// payment request (Google Pay API JSON: allowed payment methods, transaction info...).
package com.google.android.gms.wallet;

import org.json.JSONException;
import org.json.JSONObject;

public final class PaymentDataRequest {

    private final JSONObject json;

    private PaymentDataRequest(JSONObject json) {
        this.json = json;
    }

    public static PaymentDataRequest fromJson(String paymentDataRequestJson) {
        try {
            return new PaymentDataRequest(new JSONObject(paymentDataRequestJson));
        } catch (JSONException e) {
            throw new IllegalArgumentException("Not a payment data request: " + e.getMessage(), e);
        }
    }

    JSONObject json() {
        return json;
    }
}
