/*
 * Holds the three parts of a phone number, each of which may be null.
 */
package com.telrotro.app.params

data class PhoneParams(
    val telecomInternationalCode: String?,
    val telecomAreaCode: String?,
    val telecomContactNumber: String?
)
