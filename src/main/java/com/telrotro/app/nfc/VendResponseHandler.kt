/*
 * Handles the control's reply in the vend step. A NullItem reply means the vend succeeded, so the
 * machine's token is removed and success is reported. An ErrorResponse is stored as a retry error
 * with its code and message, and any other reply, including null, is stored as a generic retry
 * error.
 */
package com.telrotro.app.nfc

import com.telrotro.app.AppUtils
import com.telrotro.app.nfc.proto.room.ErrorResponseProto.ErrorResponse
import com.telrotro.app.nfc.generated.protobufsDatabase.NullItem
import com.telrotro.app.nfc.message.MessageEntry

class VendResponseHandler(private val session: MessageTokenStore, private val machineId: Int) :
    (ByteArray, MessageEntry?) -> Unit {
    override fun invoke(responseBytes: ByteArray, message: MessageEntry?) {
        if (message is NullItem) {
            // vending flow was successful, end it
            session.removeToken(machineId)

            AppUtils.invokeWithDefaults(
                session.flowListener,
                NfcSession.successStatus
            )
        } else if (message?.message is ErrorResponse) {
            session.storeRetryError(
                machineId,
                "Vending failed: ${(message.message as ErrorResponse).errorCode}, ${(message.message as ErrorResponse).errorMessage}"
            )
        } else {
            session.storeRetryError(
                machineId,
                "Vending machine failed."
            )
        }
    }
}
