package com.telrotro.app.api

/**
 * State of a [Resource2]. Callers switch on the ordinal, so the order is fixed: 0 = SUCCESS,
 * 1 = ERROR, 2 = LOADING.
 */
enum class Status {
    SUCCESS,
    ERROR,
    LOADING
}
