/*
 * Runnable that reports a generic error status to the listener of the SendBytesLambda's session.
 */
package com.telrotro.app.nfc

import com.telrotro.app.AppUtils

class ExchangeErrorTask(private val callback: SendBytesLambda): Runnable {
    override fun run() {
        AppUtils.invokeWithDefaults(
            callback.session.flowListener,
            NfcSession.errorStatus,
            "."
        )
    }
}
