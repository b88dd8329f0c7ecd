/*
 * Runnable that stores an exception from resending a saved payment message as a retry error under
 * the given machine id.
 */
package com.telrotro.app.nfc

class MobilePaymentExceptionTask(private val controlSerialHandler: ControlSerialHandler, private val machineId: Int, private val exception: Exception): Runnable {
    override fun run() {
        controlSerialHandler.session.storeRetryError(
            machineId,
            exception.message ?: "Exception processing mobile payment message"
        )
    }
}
