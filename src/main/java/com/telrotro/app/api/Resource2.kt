package com.telrotro.app.api

/**
 * What a [NetworkBoundResource] publishes: its [status], the loaded [data] (on SUCCESS, may be
 * null) and the error [message] (on ERROR: the raw error body, or the failure's message).
 */
class Resource2<out T>(
    @JvmField val status: Status,
    @JvmField val data: T?,
    @JvmField val message: String?
)
