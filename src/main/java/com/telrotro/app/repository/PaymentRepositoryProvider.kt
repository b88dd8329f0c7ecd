/*
 * Builds a new PaymentRepository on every invoke without using either argument; the module
 * registers its companion instance as a single.
 */
package com.telrotro.app.repository

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class PaymentRepositoryProvider : (Scope, ParametersHolder) -> PaymentRepository {
	override fun invoke(scope: Scope, parameters: ParametersHolder): PaymentRepository {
		return PaymentRepository()
	}

	companion object {
		val instance = PaymentRepositoryProvider()
	}
}
