package com.telrotro.app.repository

internal class AccountRepositoryProvider : (m.b.b.l.a, m.b.b.i.a) -> AccountRepository {
	/**
	 * Ignores scope and parameters and builds a new AccountRepository on every call.
	 */
	override fun invoke(scope: m.b.b.l.a, parameters: m.b.b.i.a): AccountRepository {
		return AccountRepository()
	}

	companion object {
		val instance = AccountRepositoryProvider()
	}
}
