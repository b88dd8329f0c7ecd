/*
 * Follows the LiveData result of the payment API call started by MobilePaymentResponseHandler and
 * turns each state into listener statuses. LOADING reports charging, while ERROR or a null
 * resource reports an error. SUCCESS reports charged and then reads the JSON body. A body with an
 * error field is reported as an error; otherwise its mobilePayment hex string is decoded, stored
 * against the machine id and sent to the control.
 */
package com.telrotro.app.nfc

import androidx.lifecycle.Observer
import com.telrotro.app.AppUtils
import com.telrotro.app.api.Resource2
import com.telrotro.app.api.Status
import com.telrotro.app.events.CommonUtils
import com.google.gson.JsonObject

class MobilePaymentObserver(val paymentHandler: MobilePaymentResponseHandler) :
    Observer<Resource2<*>> {
    override fun onChanged(resource: Resource2<*>?) {
        if (resource != null) {
            when (resource.status) {
                Status.SUCCESS -> {
                    NfcTagManager.logStep("Requesting MPM", "...got MPM.")

                    // Charged is reported before the body is checked, so the listener can receive
                    // charged followed by an error for the same call.
                    AppUtils.invokeWithDefaults(
                        paymentHandler.session.flowListener,
                        MessageTokenStore.getChargedStatus()
                    )

                    (resource.data as JsonObject?)?.let { json ->
                        if (json.has("error")) {
                            val error = json["error"].asString
                            AppUtils.invokeWithDefaults(
                                paymentHandler.session.flowListener,
                                NfcSession.errorStatus,
                                error
                            )
                        } else {
                            val mpmBytes = CommonUtils.hexToBytes(json["mobilePayment"].asString)
                            // Stored before the send is attempted, so a failure in
                            // decrementRetriesAndSend still leaves the message under this machine
                            // id, where ControlSerialHandler can find it and resend it on a later
                            // tap.
                            paymentHandler.session.storeNewMessage(
                                paymentHandler.machineId,
                                mpmBytes
                            )
                            try {
                                paymentHandler.session.decrementRetriesAndSend(
                                    paymentHandler.machineId,
                                    mpmBytes
                                )
                            } catch (e: Exception) {
                                // Send failures are posted to the session handler and recorded as
                                // retry errors rather than reported as errors here.
                                paymentHandler.session.handler?.post(
                                    MobilePaymentErrorTask(
                                        e,
                                        this@MobilePaymentObserver
                                    )
                                )
                            }
                        }
                    } ?: run {
                        // Reached when SUCCESS carries no data, after the charged status has
                        // already been sent.
                        AppUtils.invokeWithDefaults(
                            paymentHandler.session.flowListener,
                            NfcSession.errorStatus,
                            "User was charged but mobile couldn't parse response."
                        )
                    }
                }
                Status.ERROR -> {
                    NfcTagManager.logStep("MPT API", "Error")
                    AppUtils.invokeWithDefaults(
                        paymentHandler.session.flowListener,
                        NfcSession.errorStatus,
                        "API call for Mobile Payment failed."
                    )
                }
                Status.LOADING -> {
                    NfcTagManager.logStep("Requesting MPM", "Loading...")
                    AppUtils.invokeWithDefaults(
                        paymentHandler.session.flowListener,
                        MessageTokenStore.getChargingStatus()
                    )
                }
            }
        } else {
            AppUtils.invokeWithDefaults(
                paymentHandler.session.flowListener,
                NfcSession.errorStatus,
                "MP API Error"
            )
        }
    }
}
