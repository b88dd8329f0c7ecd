package com.telrotro.app.repository

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class PhoneRepositoryProvider : (Scope, ParametersHolder) -> PhoneRepository {
	/**
	 * Ignores scope and parameters and builds a new PhoneRepository on every call.
	 */
	override fun invoke(scope: Scope, parameters: ParametersHolder): PhoneRepository {
		return PhoneRepository()
	}

	companion object {
		val instance = PhoneRepositoryProvider()
	}
}
