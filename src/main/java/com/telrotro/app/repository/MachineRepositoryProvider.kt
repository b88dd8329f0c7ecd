/*
 * Koin definition that creates a MachineRepository without using scope or parameters; the module
 * registers the companion's shared instance.
 */
package com.telrotro.app.repository

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class MachineRepositoryProvider : (Scope, ParametersHolder) -> MachineRepository {
	override fun invoke(scope: Scope, parameters: ParametersHolder): MachineRepository {
		return MachineRepository()
	}

	companion object {
		val instance = MachineRepositoryProvider()
	}
}
