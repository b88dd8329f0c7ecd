package com.telrotro.app.repository

internal class LocationRepositoryProvider : (m.b.b.l.a, m.b.b.i.a) -> LocationRepository {
	/**
	 * Ignores scope and parameters and builds a new LocationRepository on every call.
	 */
	override fun invoke(scope: m.b.b.l.a, parameters: m.b.b.i.a): LocationRepository {
		return LocationRepository()
	}

	companion object {
		val instance = LocationRepositoryProvider()
	}
}
