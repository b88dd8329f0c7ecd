package com.telrotro.app.repository

internal class PaymentRepository2Provider : (m.b.b.l.a, m.b.b.i.a) -> PaymentRepository2 {
	/**
	 * Ignores scope and parameters and builds a new PaymentRepository2 on every call.
	 */
	override fun invoke(scope: m.b.b.l.a, parameters: m.b.b.i.a): PaymentRepository2 {
		return PaymentRepository2()
	}

	companion object {
		val instance = PaymentRepository2Provider()
	}
}
