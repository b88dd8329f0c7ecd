/*
 * Handles the control's reply that carries its serial number and chooses the next payment step for
 * that machine. The reply is cast to PayloadItem11 and then to ControlSerialNumber, so any other
 * reply type throws ClassCastException out of invoke. The serial number becomes the session's
 * machineId and the key for its stored token. If a token exists, its saved payment message is
 * resent; otherwise a new item-256 frame is exchanged, and its reply goes to
 * MobilePaymentResponseHandler.
 */
package com.telrotro.app.nfc

import com.telrotro.app.AppUtils
import com.telrotro.app.events.CommonUtils
import com.telrotro.app.nfc.proto.items.PayloadItem11
import com.telrotro.app.nfc.proto.room.ControlSerialNumberProto
import com.telrotro.app.nfc.message.MessageEntry

class ControlSerialHandler(val session: MessageTokenStore) :
    (ByteArray, MessageEntry?) -> Unit {

    override fun invoke(responseBytes: ByteArray, message: MessageEntry?) {
        (message as PayloadItem11).message.let {
            (it as ControlSerialNumberProto.ControlSerialNumber).controlSerialNumber
        }.let Control@ { controlSerialNumber ->
            NfcTagManager.logStep("Machine ID", "got control $controlSerialNumber")
            // Recorded on the session before either branch runs, so it is set even when the send
            // below fails.
            session.machineId = controlSerialNumber

            // The first element of the token is the stored payment message as hex. If present, it
            // is resent instead of requesting a new token.
            val existingPaymentCoupon = session.getToken(controlSerialNumber)?.first

            if (existingPaymentCoupon != null) {
                NfcTagManager.logStep(
                    "MobilePaymentFlow",
                    "Using existing MobilePaymentMessage"
                )
                // decrement retry
                try {
                    session.decrementRetriesAndSend(
                        controlSerialNumber,
                        CommonUtils.hexToBytes(existingPaymentCoupon)
                    )
                } catch (e: Exception) {
                    // A failed resend is not reported to the listener here. It is posted to the
                    // session handler, where MobilePaymentExceptionTask stores it as a retry error
                    // under this serial number.
                    session.handler?.post(
                        MobilePaymentExceptionTask(
                            this@ControlSerialHandler,
                            controlSerialNumber,
                            e
                        )
                    )
                }
            } else {
                NfcTagManager.logStep("MobilePaymentFlow", "No existing MobilePaymentMessage found.")
                // build mobile payment message
                val messageBytes =
                    session.buildFrame(256)

                // Same error text as the first frame in NfcSession.startFlow, so a failed build
                // looks alike at both steps.
                if (messageBytes == null) {
                    AppUtils.invokeWithDefaults(
                        session.flowListener,
                        NfcSession.errorStatus,
                        "Null message bytes."
                    )
                } else {
                    session.exchangeBytes(
                        messageBytes,
                        MobilePaymentResponseHandler(session, controlSerialNumber),
                        MobilePaymentErrorHandler(session)
                    )
                }
            }
        }
    }
}
