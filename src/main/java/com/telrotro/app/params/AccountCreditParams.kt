/*
 * Carries the inputs for crediting a user account, and also wraps each referenced id in a private
 * object that is built when the instance is constructed.
 */
package com.telrotro.app.params

data class AccountCreditParams(
  val userAccountId: String,
  val amount: Int,
  val paymentMethodId: String = "",
  val stripeToken: String = "",
  val geoBoundaryId: String,
  val userId: String,
  private val cvv: String? = null,
  val description: String
){
  /**
   * These wrappers are body properties, so data-class equals, hashCode and copy ignore them and
   * rebuild them from the constructor ids.
   */
  private val paymentMethod = PaymentMethodRef(paymentMethodId)
  private inner class PaymentMethodRef(private val id: String)
  private val geoBoundary = GeoBoundaryRef(geoBoundaryId)
  private inner class GeoBoundaryRef (private val id: String)
  private val userAccount = UserAccountRef(userAccountId)
  private inner class UserAccountRef (private val id: String)
  private val createdBy = AccountCreatedByRef(userId)
  private inner class AccountCreatedByRef (private val id: String)
}
