package com.telrotro.app.nfc

import com.telrotro.app.events.RetryableAction
import rfid.NfcException

/**
 * Checks whether mailbox mode is enabled, enabling it if it is not
 */
class MailboxModeCheck(private val exchanger: ST25DVExchanger) : RetryableAction<Boolean, Exception> {
    /**
     * @return true if mailbox mode is enabled
     */
    @Throws(ST25DVExchanger.ExchangeException::class)
    override fun run(): Boolean {
        try {
            if (exchanger.getTag().mbEnabled(true)) {
                return true
            } else {
                // Even after enableMailbox() is called, this attempt still fails. Success is reported only
                // when a later check of mbEnabled(true) returns true.
                exchanger.getTag().enableMailbox()
                throw ST25DVExchanger.ExchangeException("Mailbox mode is not enabled")
            }
        } catch (e: NfcException) {
            // NfcException from the tag becomes ExchangeException, the only type this method declares.
            throw ST25DVExchanger.wrapException(exchanger, e)
        }
    }
}
