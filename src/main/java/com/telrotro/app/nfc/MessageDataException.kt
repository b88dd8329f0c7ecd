package com.telrotro.app.nfc

/**
 * Thrown when there is a problem with message data
 */
class MessageDataException(msg: String?) : Exception(msg)
