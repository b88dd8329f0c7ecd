/*
 * Error callback for the vend exchange that records the failure text as a retry error for the
 * machine id.
 */
package com.telrotro.app.nfc

class VendErrorHandler(
    private val session: MessageTokenStore,
    private val machineId: Int
) : (String) -> Unit {
    override fun invoke(error: String) {
        // vending flow failed
        session.storeRetryError(
            machineId,
            "Error occurred during vend: $error"
        )
    }
}
