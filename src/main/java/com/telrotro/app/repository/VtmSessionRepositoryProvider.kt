package com.telrotro.app.repository

internal class VtmSessionRepositoryProvider : (m.b.b.l.a, m.b.b.i.a) -> VtmSessionRepository {
	/**
	 * Ignores scope and parameters and builds a new VtmSessionRepository on every call.
	 */
	override fun invoke(scope: m.b.b.l.a, parameters: m.b.b.i.a): VtmSessionRepository {
		return VtmSessionRepository()
	}

	companion object {
		val instance = VtmSessionRepositoryProvider()
	}
}
