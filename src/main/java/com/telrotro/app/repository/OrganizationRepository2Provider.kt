package com.telrotro.app.repository

internal class OrganizationRepository2Provider : (m.b.b.l.a, m.b.b.i.a) -> OrganizationRepository2 {
	/**
	 * Ignores scope and parameters and builds a new OrganizationRepository2 on every call.
	 */
	override fun invoke(scope: m.b.b.l.a, parameters: m.b.b.i.a): OrganizationRepository2 {
		return OrganizationRepository2()
	}

	companion object {
		val instance = OrganizationRepository2Provider()
	}
}
