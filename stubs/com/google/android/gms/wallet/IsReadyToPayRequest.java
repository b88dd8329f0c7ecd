// Stand-in for Google Pay (com.google.android.gms:play-services-wallet is not served here): the
// question whether Google Pay can pay with the given methods, as its JSON text.
package com.google.android.gms.wallet;

public final class IsReadyToPayRequest {

    private final String json;

    private IsReadyToPayRequest(String json) {
        this.json = json;
    }

    public static IsReadyToPayRequest fromJson(String isReadyToPayRequestJson) {
        if (isReadyToPayRequestJson == null) {
            throw new NullPointerException("isReadyToPayRequestJson");
        }
        return new IsReadyToPayRequest(isReadyToPayRequestJson);
    }

    String toJson() {
        return json;
    }
}
