/*
 * Forwards each exchange log message to Timber at info level, prefixed with "EXCHANGE: ".
 */
package com.telrotro.app.nfc

import timber.log.Timber

class LogcatLogger : ST25DVExchanger.ExchangeLogger {
    override fun log(message: String?) {
        Timber.i("EXCHANGE: $message")
    }
}
