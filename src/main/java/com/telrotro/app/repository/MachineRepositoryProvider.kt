package com.telrotro.app.repository

internal class MachineRepositoryProvider : (m.b.b.l.a, m.b.b.i.a) -> MachineRepository {
	/**
	 * Ignores scope and parameters and builds a new MachineRepository on every call.
	 */
	override fun invoke(scope: m.b.b.l.a, parameters: m.b.b.i.a): MachineRepository {
		return MachineRepository()
	}

	companion object {
		val instance = MachineRepositoryProvider()
	}
}
