package com.telrotro.app.repository

internal class CampaignRepositoryProvider : (m.b.b.l.a, m.b.b.i.a) -> CampaignRepository {
	/**
	 * Ignores scope and parameters and builds a new CampaignRepository on every call.
	 */
	override fun invoke(scope: m.b.b.l.a, parameters: m.b.b.i.a): CampaignRepository {
		return CampaignRepository()
	}

	companion object {
		val instance = CampaignRepositoryProvider()
	}
}
