/*
 * Runs on the store's handler and reports errorStatus with a fixed machine-info message to the
 * store's flow listener.
 */
package com.telrotro.app.nfc

import com.telrotro.app.AppUtils

class MachineInfoErrorRunnable(private val owner: ErrorHandlerLambda) : Runnable {
    override fun run() {
        val _flowListener = owner.store.flowListener
        val errorStatus = NfcSession.errorStatus
        AppUtils.invokeWithDefaults(_flowListener, errorStatus, "Error getting machine's info.")
    }
}
