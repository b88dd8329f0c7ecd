// Stand-in for Stripe (com.stripe:stripe-android, billing): the Google Pay tokenization
// specification that names Stripe as the payment gateway, with the publishable key set by
// PaymentConfiguration.init (Google Pay API JSON).
package com.stripe.android;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public final class GooglePayConfig {

    /** The Stripe API version that the gateway token is asked for. */
    private static final String API_VERSION = "2020-03-02";

    private final String publishableKey;

    public GooglePayConfig(Context context) {
        this.publishableKey = PaymentConfiguration.getInstance(context).getPublishableKey();
    }

    public JSONObject getTokenizationSpecification() throws JSONException {
        return new JSONObject()
                .put("type", "PAYMENT_GATEWAY")
                .put("parameters", new JSONObject()
                        .put("gateway", "stripe")
                        .put("stripe:version", API_VERSION)
                        .put("stripe:publishableKey", publishableKey));
    }
}
