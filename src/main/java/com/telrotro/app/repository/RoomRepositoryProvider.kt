/*
 * Koin definition that creates a RoomRepository on each invoke and ignores both arguments; the
 * companion instance is what gets registered.
 */
package com.telrotro.app.repository

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class RoomRepositoryProvider : (Scope, ParametersHolder) -> RoomRepository {
	override fun invoke(scope: Scope, parameters: ParametersHolder): RoomRepository {
		return RoomRepository()
	}

	companion object {
		val instance = RoomRepositoryProvider()
	}
}
