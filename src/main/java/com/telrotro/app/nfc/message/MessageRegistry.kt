package com.telrotro.app.nfc.message

/**
 * Finds the entry (item id and message type) of a frame's item id.
 */
interface MessageRegistry {
    fun findItemById(id: Int?): MessageEntry?
}
