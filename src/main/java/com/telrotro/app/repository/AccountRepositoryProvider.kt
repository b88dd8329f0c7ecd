/*
 * Koin definition that returns a new AccountRepository on each call and uses neither argument; the
 * module registers the companion instance.
 */
package com.telrotro.app.repository

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class AccountRepositoryProvider : (Scope, ParametersHolder) -> AccountRepository {
	override fun invoke(scope: Scope, parameters: ParametersHolder): AccountRepository {
		return AccountRepository()
	}

	companion object {
		val instance = AccountRepositoryProvider()
	}
}
