package com.telrotro.app.events

import com.telrotro.app.nfc.ST25DVExchanger

/**
 * An action that can be retried if a part of it fails. This is mainly useful when used with
 * [retryHelper].
 *
 */
interface RetryableAction<T, E : Exception> {
    /**
     * A failed attempt is reported by throwing ExchangeException, not through the return value.
     */
    @Throws(ST25DVExchanger.ExchangeException::class)
    fun run(): T
}
