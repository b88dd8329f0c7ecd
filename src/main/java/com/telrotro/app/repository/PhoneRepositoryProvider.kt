package com.telrotro.app.repository

internal class PhoneRepositoryProvider : (m.b.b.l.a, m.b.b.i.a) -> PhoneRepository {
	/**
	 * Ignores scope and parameters and builds a new PhoneRepository on every call.
	 */
	override fun invoke(scope: m.b.b.l.a, parameters: m.b.b.i.a): PhoneRepository {
		return PhoneRepository()
	}

	companion object {
		val instance = PhoneRepositoryProvider()
	}
}
