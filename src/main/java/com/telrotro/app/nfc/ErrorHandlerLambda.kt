/*
 * Posts MachineInfoErrorRunnable to the store's handler for any error; with no handler, the error
 * is dropped.
 */
package com.telrotro.app.nfc

class ErrorHandlerLambda(val store: MessageTokenStore) : (String) -> Unit {
    override fun invoke(error: String) {
        val handler = store.handler
        if(handler != null) {
            handler.post(MachineInfoErrorRunnable(this))
        }
    }
}
