/*
 * Carries a single flag that marks a payment method as the default.
 */
package com.telrotro.app.params

data class DefaultPaymentMethodParams(
  val isDefault: Boolean
)
