// Stand-in for Google Pay (com.google.android.gms:play-services-wallet is not served here):
// billing, so a plain stand-in. By default it answers as a device without Google Pay: the
// isReadyToPay task fails and every payment is declined (failed task, ApiException). Only when
// test code has called GooglePayStandIn.setApproving(true) is Google Pay ready and a payment
// approved: the PaymentData then carries the request's first CARD method, tokenized for the
// gateway named in its tokenizationSpecification (Google Pay API JSON).
package com.google.android.gms.wallet;

import android.content.Context;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class PaymentsClient {

    private final Context context;
    private final Wallet.WalletOptions options;

    PaymentsClient(Context context, Wallet.WalletOptions options) {
        this.context = context;
        this.options = options;
    }

    public Task<Boolean> isReadyToPay(IsReadyToPayRequest request) {
        if (!GooglePayStandIn.isApproving()) {
            return Tasks.forException(new ApiException(
                    new Status(CommonStatusCodes.API_NOT_CONNECTED, "Google Pay is not available")));
        }
        return Tasks.forResult(Boolean.TRUE);
    }

    public Task<PaymentData> loadPaymentData(PaymentDataRequest request) {
        if (!GooglePayStandIn.isApproving()) {
            return Tasks.forException(new ApiException(
                    new Status(CommonStatusCodes.ERROR, "Payment declined")));
        }
        try {
            return Tasks.forResult(new PaymentData(approve(request.json()).toString()));
        } catch (JSONException e) {
            return Tasks.forException(new ApiException(
                    new Status(CommonStatusCodes.DEVELOPER_ERROR, "Bad payment data request: " + e.getMessage())));
        }
    }

    /** The payment data of an approved request: its first CARD method, tokenized. */
    private static JSONObject approve(JSONObject request) throws JSONException {
        JSONArray methods = request.getJSONArray("allowedPaymentMethods");
        JSONObject card = null;
        for (int i = 0; i < methods.length() && card == null; i++) {
            if ("CARD".equals(methods.getJSONObject(i).optString("type"))) {
                card = methods.getJSONObject(i);
            }
        }
        if (card == null) {
            throw new JSONException("no CARD payment method");
        }
        JSONObject parameters = card.getJSONObject("parameters");
        JSONArray networks = parameters.getJSONArray("allowedCardNetworks");
        JSONObject spec = card.getJSONObject("tokenizationSpecification");
        JSONObject specParameters = spec.optJSONObject("parameters");
        String gateway = specParameters != null ? specParameters.optString("gateway") : "";

        String id = UUID.randomUUID().toString().replace("-", "");
        String token;
        if ("stripe".equals(gateway)) {
            // Stripe's gateway answers with a card token object as JSON text
            token = new JSONObject().put("id", "tok_" + id).put("object", "token")
                    .put("type", "card").put("livemode", false).toString();
        } else {
            token = id;
        }
        JSONObject paymentMethodData = new JSONObject()
                .put("type", "CARD")
                .put("description", networks.getString(0) + " (stand-in)")
                .put("info", new JSONObject().put("cardNetwork", networks.getString(0)))
                .put("tokenizationData", new JSONObject()
                        .put("type", spec.optString("type"))
                        .put("token", token));
        JSONObject data = new JSONObject()
                .put("apiVersion", request.optInt("apiVersion", 2))
                .put("apiVersionMinor", request.optInt("apiVersionMinor", 0))
                .put("paymentMethodData", paymentMethodData);
        return data;
    }
}
