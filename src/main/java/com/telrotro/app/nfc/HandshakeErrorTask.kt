/*
 * Posted when the secure handshake fails; it logs the handshake's message and reports the tag
 * error state to the session's listener.
 */
package com.telrotro.app.nfc

import com.telrotro.app.AppUtils

class HandshakeErrorTask(private val session: NfcSession, private val message: String?): Runnable {
    override fun run() {
        NfcTagManager.logStep("Handshake", message)
        AppUtils.invokeTagStatusWithDefaults(
            session.flowListener,
            NfcSession.errorState,
            "Exchange error: $message"
        )
    }
}
