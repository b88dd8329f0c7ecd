/*
 * Holds a phone number in three parts, plus the id of its user.
 */
package com.telrotro.app.params

data class PhoneNumberParams(
    val internationalCode: String,
    val areaCode: String,
    val contactNumber: String,
    val userId: String
) {
    /**
     * These body properties are set once from userId and stay out of the generated equals,
     * hashCode and toString.
     */
    private val phoneNumberType = PhoneNumberType("PHONE_MOBILE")
    private val user = PhoneNumberUser(userId)
    private val createdBy = CreatedBy(userId)

    private class PhoneNumberType(private val id: String)
    private class PhoneNumberUser(private val id: String)
    private class CreatedBy(private val id: String)
}
