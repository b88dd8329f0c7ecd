/*
 * Success result under "RESULT_KEY": account id, funding name and token id.
 */
package com.telrotro.app.activities

import java.io.Serializable

data class StripePaymentResult(
    val accountId: String,
    val financing: String,
    val token: String
) : Serializable
