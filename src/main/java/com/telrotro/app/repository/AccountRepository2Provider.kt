/*
 * Koin definition that ignores its scope and parameters and builds a new AccountRepository2; the
 * module registers its companion instance.
 */
package com.telrotro.app.repository

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class AccountRepository2Provider : (Scope, ParametersHolder) -> AccountRepository2 {
	override fun invoke(scope: Scope, parameters: ParametersHolder): AccountRepository2 {
		return AccountRepository2()
	}

	companion object {
		val instance = AccountRepository2Provider()
	}
}
