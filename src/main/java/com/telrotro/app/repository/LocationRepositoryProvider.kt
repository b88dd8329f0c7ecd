/*
 * Koin definition for LocationRepository: each invoke returns a new instance with no dependencies,
 * and the companion's shared instance is what gets registered.
 */
package com.telrotro.app.repository

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class LocationRepositoryProvider : (Scope, ParametersHolder) -> LocationRepository {
	override fun invoke(scope: Scope, parameters: ParametersHolder): LocationRepository {
		return LocationRepository()
	}

	companion object {
		val instance = LocationRepositoryProvider()
	}
}
