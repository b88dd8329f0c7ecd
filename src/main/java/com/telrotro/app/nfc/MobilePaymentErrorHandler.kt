/*
 * Error callback that passes the exchange's error text straight to the session listener as an
 * error status, on the calling thread.
 */
package com.telrotro.app.nfc

import com.telrotro.app.AppUtils

class MobilePaymentErrorHandler(private val session: MessageTokenStore) :
    (String) -> Unit {

    override fun invoke(error: String) {
        AppUtils.invokeWithDefaults(
            session.flowListener,
            NfcSession.errorStatus,
            error
        )
    }
}
