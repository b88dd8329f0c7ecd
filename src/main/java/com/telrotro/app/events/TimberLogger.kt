package com.telrotro.app.events

import timber.log.Timber

/**
 * Logger that forwards messages of the enabled levels to Timber under the given tag.
 */
class TimberLogger(
    private val verboseEnabled: Boolean,
    private val debugEnabled: Boolean,
    private val infoEnabled: Boolean,
    tag: String?
) :
    org.koin.core.logger.Logger(
        // Koin only emits the levels it is set to; with every flag off nothing would be
        // forwarded, so Koin is told to log nothing.
        if (verboseEnabled || debugEnabled || infoEnabled) org.koin.core.logger.Level.DEBUG
        else org.koin.core.logger.Level.NONE
    ) {
    private val timberLog: Timber.Tree = Timber.tag(tag)

    override fun log(level: org.koin.core.logger.Level, msg: String) {
        // Ordinals 0, 1 and 2 map to the verbose, info and debug flags, in that order. Any other
        // level is dropped.
        when (level.ordinal) {
            0 -> if (verboseEnabled) {
                timberLog.d(msg)
            }
            1 -> if (infoEnabled) {
                timberLog.i(msg)
            }
            2 -> if (debugEnabled) {
                timberLog.e(msg)
            }
        }
    }
}
