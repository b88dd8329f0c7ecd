/*
 * Error callback that ignores the error text and posts a MachineInfoErrorTask to the session
 * handler.
 */
package com.telrotro.app.nfc

class MachineInfoErrorHandler(val session: MessageTokenStore):
    (String) -> Unit {

    override fun invoke(error: String) {
        session.handler?.post(
            MachineInfoErrorTask(
                this
            )
        )
    }
}
