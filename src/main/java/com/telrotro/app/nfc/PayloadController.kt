package com.telrotro.app.nfc

/**
 * Reads an item frame decrypted from a secure payload: `[length LE16][item id LE16][protobuf]`.
 */
object PayloadController {

    /** The item id of the frame ([controlSerialNumber]) and its parsed message (null for an item without one). */
    class Payload(val controlSerialNumber: Int, val message: Any?)

    @Throws(MessageDataException::class)
    fun parse(frame: ByteArray): Payload {
        val message = NfcMessage.parse(frame)
        return Payload(message.messageId, message.body)
    }
}
