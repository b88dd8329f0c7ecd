package com.telrotro.app.nfc

import com.telrotro.app.events.RetryableAction
import rfid.NfcException

/**
 * Writes a chunk of data to the mailbox.
 *
 */
class MailboxWriteChunk(private val exchanger: ST25DVExchanger, private val chunk: ByteArray) :
    RetryableAction<Boolean, Exception> {
    /**
     * Write the chunk
     * @throws ST25DVExchanger.ExchangeException If the writing is unsuccessful
     */
    @Throws(ST25DVExchanger.ExchangeException::class)
    override fun run(): Boolean {
        exchanger.getLogger().log("Writing Mailbox Chunk. Size: " + chunk.size)
        try {
            // A zero status byte from writeData is the only success. Any other byte reaches the throw
            // below, so the write can be retried.
            if (exchanger.getTag().writeData(chunk) == 0x0.toByte()) {
                return true
            }
        } catch (e: NfcException) {
            throw ST25DVExchanger.wrapException(exchanger, e)
        }
        throw ST25DVExchanger.ExchangeException("Failed to send mailbox message")
    }
}
