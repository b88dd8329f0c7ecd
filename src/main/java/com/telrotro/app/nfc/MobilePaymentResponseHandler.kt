/*
 * Handles the control's reply to the item-256 frame, cast to PayloadItem257 holding a
 * MobilePaymentToken. A vendable token with a positive session starts the payment API call.
 * Otherwise the machine's stored token is removed, and the Boolean that removeToken returns
 * chooses between success and error.
 */
package com.telrotro.app.nfc

import com.telrotro.app.AppUtils
import com.telrotro.app.events.CommonUtils
import com.telrotro.app.nfc.proto.items.PayloadItem257
import com.telrotro.app.nfc.proto.room.MobilePaymentTokenProto
import com.telrotro.app.nfc.message.MessageEntry

class MobilePaymentResponseHandler(val session: MessageTokenStore, val machineId: Int) :
    (ByteArray, MessageEntry?) -> Unit{

    override fun invoke(responseBytes: ByteArray, message: MessageEntry?) {
        val token = (message as PayloadItem257).message as MobilePaymentTokenProto.MobilePaymentToken

        // vendable with an open session: request the mobile payment message from the API
        if (token.vendable && token.session > 0) {
            // The whole reply is sent to the API as hex. The session itself is the LifecycleOwner,
            // and its getLifecycle reports STARTED, so MobilePaymentObserver receives updates.
            session.apiClient.startPayment(
                session.context,
                CommonUtils.bytesToHex(responseBytes),
                session.geoboundaryId,
                session.accountId,
                session.roomId
            ).observe(session, MobilePaymentObserver(this))
        } else {
            // machine not vendable
            if (session.removeToken(machineId)) {
                AppUtils.invokeWithDefaults(
                    session.flowListener,
                    NfcSession.successStatus
                )
            } else {
                AppUtils.invokeWithDefaults(
                    session.flowListener,
                    NfcSession.errorStatus,
                    "Machine not vendable."
                )
            }
        }
    }
}
