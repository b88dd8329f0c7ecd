/*
 * Wraps a single email string as an immutable data value.
 */
package com.telrotro.app.params

data class ResetPasswordParams(val email: String)
