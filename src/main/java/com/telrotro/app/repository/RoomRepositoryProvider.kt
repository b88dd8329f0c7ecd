package com.telrotro.app.repository

internal class RoomRepositoryProvider : (m.b.b.l.a, m.b.b.i.a) -> RoomRepository {
	/**
	 * Ignores scope and parameters and builds a new RoomRepository on every call.
	 */
	override fun invoke(scope: m.b.b.l.a, parameters: m.b.b.i.a): RoomRepository {
		return RoomRepository()
	}

	companion object {
		val instance = RoomRepositoryProvider()
	}
}
