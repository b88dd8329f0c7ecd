/*
 * Reads the tag's mailbox status flags in a fixed order and throws ExchangeException on the first
 * one that is set, so retryHelper can run it again while the mailbox is busy or in an error state.
 * Returns true only when none of the four flags is set, and any NfcException is logged and wrapped
 * into ExchangeException.
 */
package com.telrotro.app.nfc

import com.telrotro.app.events.RetryableAction
import rfid.NfcException

/**
 * Checks the status of the mailbox.
 *
 */
class MailboxStatusCheck(private val exchanger: ST25DVExchanger) :
    RetryableAction<Boolean, Exception> {
    /**
     * Checks the status flags of the mailbox, to determine whether it should be written to.
     */
    @Throws(ST25DVExchanger.ExchangeException::class)
    override fun run(): Boolean {
        exchanger.getLogger().log("Reading message status")
        try {
            // Only the first query passes true, and each later flag is read only if every earlier
            // one was clear.
            if (exchanger.getTag().hostMissMsg(true)) {
                exchanger.getLogger().log("Mailbox read by host timed out.")
                throw ST25DVExchanger.ExchangeException("Host never read mailbox; abort.")
            } else if (exchanger.getTag().rfMissMsg(false)) {
                exchanger.getLogger().log("Mailbox read by RF timed out.")
                throw ST25DVExchanger.ExchangeException("Unexpected host write to mailbox; abort.")
            } else if (exchanger.getTag().hostPutMsg(false)) {
                exchanger.getLogger().log("Unexpected host write to mailbox.")
                throw ST25DVExchanger.ExchangeException("Mailbox was not ready for data")
            } else if (exchanger.getTag().rfPutMsg(false)) {
                exchanger.getLogger().log("Mailbox busy.")
                throw ST25DVExchanger.ExchangeException("Mailbox was not ready for data")
            }
        } catch (e: NfcException) {
            exchanger.getLogger().log("Failed to read RF status")
            throw ST25DVExchanger.wrapException(exchanger, e)
        }
        return true
    }
}
