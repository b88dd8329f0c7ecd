/*
 * Closed set of outcomes for a card tokenization request.
 */
package com.telrotro.app.viewmodels

import com.stripe.android.model.Token

sealed class PaymentState

object CardMissing : PaymentState()
object Loading : PaymentState()
/**
 * Carries the token that was created.
 */
class PaymentTokenSuccess(val token: Token) : PaymentState()
object TokenFailure : PaymentState()
