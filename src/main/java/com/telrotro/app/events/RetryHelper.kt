package com.telrotro.app.events

/**
 * Runs [action] until it returns, at most [limit] times; when every try fails, the last failure
 * is thrown.
 */
fun <T, E : Exception> retryHelper(limit: Int, action: RetryableAction<T, E>): T {
    var last: Exception? = null
    for (attempt in 1..limit) {
        try {
            return action.run()
        } catch (e: Exception) {
            last = e
        }
    }
    throw last ?: IllegalArgumentException("retry limit must be at least 1")
}
