/*
 * Koin definition that returns a new OrganizationRepository on each call and uses neither
 * argument; its companion instance is registered as single.
 */
package com.telrotro.app.repository

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class OrganizationRepositoryProvider : (Scope, ParametersHolder) -> OrganizationRepository {
	override fun invoke(scope: Scope, parameters: ParametersHolder): OrganizationRepository {
		return OrganizationRepository()
	}

	companion object {
		val instance = OrganizationRepositoryProvider()
	}
}
