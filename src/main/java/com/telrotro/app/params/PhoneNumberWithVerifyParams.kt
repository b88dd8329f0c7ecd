/*
 * Pairs a country code with a phone number as two plain strings.
 */
package com.telrotro.app.params

data class PhoneNumberWithVerifyParams(
    val countryCode: String,
    val phoneNumber: String
)
