/*
 * Runnable that reports a fixed machine-info error status to the listener of its handler's
 * session.
 */
package com.telrotro.app.nfc

import com.telrotro.app.AppUtils

class MachineInfoErrorTask(private val handler: MachineInfoErrorHandler): Runnable {
    override fun run() {
        AppUtils.invokeWithDefaults(
            handler.session.flowListener,
            NfcSession.errorStatus,
            "Error getting machine info."
        )
    }
}
