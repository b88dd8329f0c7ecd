package com.telrotro.app.params

/**
 * As a data class, equals, hashCode and toString use only these constructor values, never
 * userAccount.
 */
data class RemoteVendParams(
    val vendAmount: Int,
    val userAccountId: String,
    val isPromotionalCredit: Boolean? = null,
    val useRewardsCredit: Boolean? = null
) {
    // Nested reference to the user account, built from userAccountId
    private val userAccount = UserAccountRef(userAccountId)

    private class UserAccountRef(private val id: String)
}
