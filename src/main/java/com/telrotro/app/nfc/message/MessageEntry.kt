/*
 * Pairs a message id with a protobuf message used for parsing.
 */
package com.telrotro.app.nfc.message

import com.google.protobuf.Message

interface MessageEntry {
  val id: Int

  var message: Message?
}
