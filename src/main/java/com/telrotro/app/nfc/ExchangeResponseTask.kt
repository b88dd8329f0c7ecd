/*
 * Runnable posted by NfcSession.exchangeBytes that turns one encrypted exchange result into a call
 * to onSuccess or onError on the handler's thread. The response is first parsed into a
 * MessageEntry. A failure there, or an exception thrown inside onSuccess, is reported as a parse
 * error.
 */
package com.telrotro.app.nfc

import com.telrotro.app.nfc.proto.items.ItemRegistry
import com.telrotro.app.nfc.message.MessageEntry
import com.google.protobuf.Message

class ExchangeResponseTask(
    val onSuccess: (ByteArray, MessageEntry?) -> Unit,
    val onError: (String) -> Unit,
    private val success: Boolean,
    private val response: ByteArray?,
    private val errorMessage: String?
) : Runnable {
    override fun run() {
        // A success flag with no response bytes is treated as a failure.
        if (success && response != null) {
            var message: MessageEntry?
            try {
                val buffer = PayloadController.parse(response)
                message = (ItemRegistry.getInstance() as ItemRegistry).findItemById(buffer.controlSerialNumber)
                // An unknown id leaves message null, and a parsed value that is not a protobuf
                // Message sets the entry's message to null.
                message?.message = buffer.message as? Message
            } catch (e: Exception) {
                NfcTagManager.logStep("Exchange response", "Error while parsing response. ${e.message}")
                onError("Error parsing response from control.")
                return
            }

            try {
                onSuccess(response, message)
            } catch (e: Exception) {
                NfcTagManager.logStep("Exchange response", "Error while parsing response. ${e.message}")
                onError("Error parsing response from control.")
            }
        } else {
            NfcTagManager.logStep(
                "Xchange response error",
                "success: $success, null response: ${response == null}"
            )
            onError("Exchange failure: $errorMessage")
        }
    }
}
