/*
 * Turns a raw NFC frame into a message id and a parsed protobuf body. parse checks the 4-byte
 * header, looks the id up in ItemRegistry, and parses the rest of the stream with that entry's
 * message type.
 */
package com.telrotro.app.nfc

import com.telrotro.app.nfc.proto.items.ItemRegistry
import java.io.ByteArrayInputStream
import java.io.IOException

class NfcMessage private constructor(val messageId: Int, val body: Any?) {

  companion object {
    @Throws(MessageDataException::class)
    fun parse(msgData: ByteArray): NfcMessage {
      // Fewer than four bytes cannot hold both header fields, so each read below stays in range.
      if (msgData.size < 4) {
        throw MessageDataException("Message header could not be read")
      }

      // Header: little-endian 16-bit size, then little-endian 16-bit message id
      val msgIn = ByteArrayInputStream(msgData)
      val msgSize = (msgIn.read() or (msgIn.read() shl 8))
      val msgId = (msgIn.read() or (msgIn.read() shl 8))

      // The size field counts the bytes after itself, so a 10-byte frame must declare 8.
      if (msgSize + 2 != msgData.size) {
        throw MessageDataException("Invalid message data")
      }

      val msgEntry = (ItemRegistry.getInstance() as ItemRegistry).findItemById(msgId)
      if (msgEntry != null) {
        val msg: Any?

        val msgBuilder = msgEntry.message
        if (msgBuilder != null) {
          msg = try {
            msgBuilder.parserForType.parseFrom(msgIn)
          } catch (e: IOException) {
            throw MessageDataException("Failed to read message")
          }
        } else {
          // A known id without a message type yields a null body.
          msg = null
        }

        return NfcMessage(msgId, msg)
      } else {
        throw MessageDataException("Unknown message ID " + String.format("%04X", msgId))
      }
    }
  }
}
