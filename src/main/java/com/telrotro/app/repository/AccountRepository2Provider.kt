package com.telrotro.app.repository

internal class AccountRepository2Provider : (m.b.b.l.a, m.b.b.i.a) -> AccountRepository2 {
	/**
	 * Ignores scope and parameters and builds a new AccountRepository2 on every call.
	 */
	override fun invoke(scope: m.b.b.l.a, parameters: m.b.b.i.a): AccountRepository2 {
		return AccountRepository2()
	}

	companion object {
		val instance = AccountRepository2Provider()
	}
}
