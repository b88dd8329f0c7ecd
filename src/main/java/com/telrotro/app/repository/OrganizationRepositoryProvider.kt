package com.telrotro.app.repository

internal class OrganizationRepositoryProvider : (m.b.b.l.a, m.b.b.i.a) -> OrganizationRepository {
	/**
	 * Ignores scope and parameters and builds a new OrganizationRepository on every call.
	 */
	override fun invoke(scope: m.b.b.l.a, parameters: m.b.b.i.a): OrganizationRepository {
		return OrganizationRepository()
	}

	companion object {
		val instance = OrganizationRepositoryProvider()
	}
}
