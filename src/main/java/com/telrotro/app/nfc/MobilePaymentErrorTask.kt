package com.telrotro.app.nfc

/**
 * Posted to the session handler, so the retry error is stored on that thread.
 */
class MobilePaymentErrorTask(private val exception: Exception, private val observer: MobilePaymentObserver) :
    Runnable {
    override fun run() {
        MessageTokenStore.storeRetryError(
            observer.paymentHandler.session,
            observer.paymentHandler.machineId,
            exception.message ?: "Error processing mobile payment message"
        )
    }

}
