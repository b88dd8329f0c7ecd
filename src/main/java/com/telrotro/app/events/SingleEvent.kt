package com.telrotro.app.events

/**
 * A wrapper that ensures that the content in this event is only handled once.
 */
open class SingleEvent<out T>(private val content: T) {

    private var handled = false

    /**
     * Only the first call returns the content. Later calls get null, so the event is not acted on
     * twice.
     */
    fun getContentIfNotHandled(): T? {
        return if (handled) {
            null
        } else {
            handled = true
            content
        }
    }
}
