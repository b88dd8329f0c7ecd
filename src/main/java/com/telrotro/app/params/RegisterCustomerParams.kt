package com.telrotro.app.params

import java.util.Locale

/**
 * Telecom fields are mutable; changing one alters hashCode, so don't mutate instances kept in hash
 * sets.
 */
data class RegisterCustomerParams(
    val firstName: String,
    val lastName: String,
    val email: String,
    val password: String,
    var telecomInternationalCode: String?,
    var telecomAreaCode: String?,
    var telecomContactNumber: String?,
    val universalOptOutSms: Boolean,
    val universalOptOutEmail: Boolean,
    val littleDuck: String
) {
    // Default locale string upper-cased with the default locale's rules, e.g. "EN_US"
    private val locale = Locale.getDefault().toString().uppercase(Locale.getDefault())
}
