/*
 * Holds a payment method's fields and, at construction, derives private wrapper objects from them:
 * wrapped account and creator ids, a fixed payment type, and a method type chosen by the financing
 * value. The wrappers are declared in the class body, so data-class equality, copy and toString
 * use only the seven constructor values.
 */
package com.telrotro.app.params

data class PaymentMethodParams(
        val userId: String?,
        val accountId:String,
        val creditCardCryptogram:String?,
        val isDefault: Boolean?,
        val financing:String?,
        val paymentNonce:String?,
        val zipCode:String?
) {
    private val userAccount: UserAccount? = if (accountId != null) UserAccount(accountId) else null
    private val createdBy: CreatedBy? =  if (userId != null) CreatedBy(userId) else null
    private val paymentType = PaymentType("1")//static value
    /**
     * A null financing value or any casing of credit, such as CREDIT, gives id "1"; any other
     * text, such as loan, gives "2".
     */
    private val paymentMethodType :PaymentMethodType =  if(financing!=null && !financing.equals(CREDIT, true)) PaymentMethodType("2") else PaymentMethodType("1")

    companion object {
        private const val CREDIT = "credit"
    }

    private class UserAccount(private val id: String)
    private class CreatedBy(private val id: String)
    private class PaymentType(private val id: String)
    private class PaymentMethodType(private val id: String)
}
