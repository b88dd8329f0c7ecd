/*
 * Koin definition that returns a new VtmSessionRepository on each call and uses neither argument;
 * its companion instance is registered as a single.
 */
package com.telrotro.app.repository

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class VtmSessionRepositoryProvider : (Scope, ParametersHolder) -> VtmSessionRepository {
	override fun invoke(scope: Scope, parameters: ParametersHolder): VtmSessionRepository {
		return VtmSessionRepository()
	}

	companion object {
		val instance = VtmSessionRepositoryProvider()
	}
}
