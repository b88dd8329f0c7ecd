/*
 * JSON:API payment-gateways resource carrying a gateway's logo URL, lookup key and public key,
 * plus string constants that name gateways.
 */
package com.telrotro.app.model;

import moe.banana.jsonapi2.JsonApi;
import moe.banana.jsonapi2.Resource;

@JsonApi(type = "payment-gateways")
public class PaymentGateway extends Resource {
    private String logoUrl;
    private String lookupKey;
    private String publicKey;

    /**
     * Gateway name constants. This class never compares lookupKey against them itself.
     */
    public static final String STRIPE = "STRIPE";
    public static final String OMISE = "OMISE";
    public static final String PLACE_TO_PAY = "PLACE_TO_PAY";
    public static final String ADVAM = "ADVAM";
    public static final String MERCADO = "MERCADO";
    public static final String FIRSTPAY = "FIRSTPAY";

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getLookupKey() {
        return lookupKey;
    }

    public String getPublicKey() {
        return publicKey;
    }
}
