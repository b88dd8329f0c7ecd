/*
 * Launch input for the Stripe card screen, sent as the Serializable "PARAM" extra.
 */
package com.telrotro.app.activities

import java.io.Serializable

data class StripePaymentParams(
    val accountId: String,
    val publicKey: String
) : Serializable
