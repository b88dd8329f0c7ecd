package com.telrotro.app.repository

internal class PaymentRepositoryProvider : (m.b.b.l.a, m.b.b.i.a) -> PaymentRepository {
	/**
	 * Ignores scope and parameters and builds a new PaymentRepository on every call.
	 */
	override fun invoke(scope: m.b.b.l.a, parameters: m.b.b.i.a): PaymentRepository {
		return PaymentRepository()
	}

	companion object {
		val instance = PaymentRepositoryProvider()
	}
}
