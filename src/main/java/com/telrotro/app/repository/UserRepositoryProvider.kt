/*
 * Builds a new UserRepository without using scope or parameters; the module registers its
 * companion's shared instance as single.
 */
package com.telrotro.app.repository

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class UserRepositoryProvider : (Scope, ParametersHolder) -> UserRepository {
	override fun invoke(scope: Scope, parameters: ParametersHolder): UserRepository {
		return UserRepository()
	}

	companion object {
		val instance = UserRepositoryProvider()
	}
}
