package com.telrotro.app.api

/**
 * The response headers of an API call, handed to NetworkBoundResource.saveCallResult: login and
 * register read the session token from them.
 */
typealias ApiCall = okhttp3.Headers
