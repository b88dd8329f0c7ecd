package com.telrotro.app.repository

internal class UserRepositoryProvider : (m.b.b.l.a, m.b.b.i.a) -> UserRepository {
	/**
	 * Ignores scope and parameters and builds a new UserRepository on every call.
	 */
	override fun invoke(scope: m.b.b.l.a, parameters: m.b.b.i.a): UserRepository {
		return UserRepository()
	}

	companion object {
		val instance = UserRepositoryProvider()
	}
}
