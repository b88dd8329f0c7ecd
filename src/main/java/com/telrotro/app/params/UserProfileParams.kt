/*
 * Profile update data. updatedBy mirrors id and is excluded from equals, toString and copy.
 */
package com.telrotro.app.params

data class UserProfileParams(

	val id : String,

	val firstName : String,

	val lastName: String,

	val universalOptOutSms: Boolean,

	val universalOptOutEmail: Boolean,

	val phone: PhoneParams,

	val locale: String

) {

	private val updatedBy = Updater(id)

	private class Updater (val id: String)

}
