/*
 * Wraps one code string as an immutable data class.
 */
package com.telrotro.app.params

data class PhoneNumberCodeParams (
    val code: String
)
