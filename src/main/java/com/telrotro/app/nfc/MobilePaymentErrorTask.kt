/*
 * Runnable that stores an exception from sending a new mobile payment message as a retry error for
 * the handler's machine id.
 */
package com.telrotro.app.nfc

class MobilePaymentErrorTask(private val exception: Exception, private val observer: MobilePaymentObserver) :
    Runnable {
    override fun run() {
        observer.paymentHandler.session.storeRetryError(
            observer.paymentHandler.machineId,
            exception.message ?: "Error processing mobile payment message"
        )
    }

}
