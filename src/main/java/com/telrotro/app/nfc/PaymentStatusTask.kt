/*
 * Runnable that reports the vending status to the session's flow listener.
 */
package com.telrotro.app.nfc

import com.telrotro.app.AppUtils

class PaymentStatusTask(private val session: MessageTokenStore): Runnable {
    override fun run() {
        AppUtils.invokeWithDefaults(
            session.flowListener,
            MessageTokenStore.getVendingStatus()
        )
    }
}
