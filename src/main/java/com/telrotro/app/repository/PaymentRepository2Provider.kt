/*
 * Koin definition that ignores scope and parameters and creates a PaymentRepository2; the
 * companion's shared instance is what the module registers.
 */
package com.telrotro.app.repository

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class PaymentRepository2Provider : (Scope, ParametersHolder) -> PaymentRepository2 {
	override fun invoke(scope: Scope, parameters: ParametersHolder): PaymentRepository2 {
		return PaymentRepository2()
	}

	companion object {
		val instance = PaymentRepository2Provider()
	}
}
