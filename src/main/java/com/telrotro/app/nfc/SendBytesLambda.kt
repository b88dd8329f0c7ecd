/*
 * Given a response and its parsed message, reads the network node number and room id. If either is
 * zero, it posts an exchange error. Otherwise it builds the next frame and sends it with the
 * control-serial and machine-info handlers.
 */
package com.telrotro.app.nfc

import com.telrotro.app.AppUtils
import com.telrotro.app.nfc.message.MessageEntry
import com.telrotro.app.nfc.proto.items.PayloadItem8
import com.telrotro.app.nfc.proto.room.NodeRoomProto

class SendBytesLambda(private val tokenStore: MessageTokenStore) : (ByteArray, MessageEntry?) -> Unit {
    /** The session this step belongs to. */
    val session: MessageTokenStore
        get() = tokenStore

    override fun invoke(respBytes: ByteArray, messageData: MessageEntry?) {
        // Throws if messageData is null or is not a PayloadItem8 holding a NodeRoom.
        val itemData = (messageData as PayloadItem8).message as NodeRoomProto.NodeRoom
        val networkNodeNumber = itemData.networkNodeNumber
        val machineNumber = itemData.roomIdNumber

        if (networkNodeNumber == 0 || machineNumber == 0) {
            val handler = tokenStore.handler
            if(handler != null) {
                handler.post(ExchangeErrorTask(this))
            }
        } else {
            val headerByte = 3 * 7
            val frame: ByteArray? = tokenStore.buildFrame(headerByte)
            // A null frame is reported as an error, and nothing is sent.
            if (frame == null) {
                val listener = tokenStore.flowListener
                AppUtils.invokeWithDefaults(listener, NfcSession.errorStatus, "Null message bytes.")
            } else {
                NfcTagManager.logStep("Machine ID", "sending bytes")
                tokenStore.exchangeBytes(frame, ControlSerialHandler(tokenStore), MachineInfoErrorHandler(tokenStore))
            }
        }
    }
}
