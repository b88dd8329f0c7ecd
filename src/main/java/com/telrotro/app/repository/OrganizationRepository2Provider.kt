/*
 * Koin definition that builds an OrganizationRepository2 on each invoke and ignores both
 * arguments; the module registers its companion instance as single.
 */
package com.telrotro.app.repository

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class OrganizationRepository2Provider : (Scope, ParametersHolder) -> OrganizationRepository2 {
	override fun invoke(scope: Scope, parameters: ParametersHolder): OrganizationRepository2 {
		return OrganizationRepository2()
	}

	companion object {
		val instance = OrganizationRepository2Provider()
	}
}
