/*
 * Builds a new CampaignRepository on every invoke and uses neither scope nor parameters; its
 * companion instance is registered as a Koin single.
 */
package com.telrotro.app.repository

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class CampaignRepositoryProvider : (Scope, ParametersHolder) -> CampaignRepository {
	override fun invoke(scope: Scope, parameters: ParametersHolder): CampaignRepository {
		return CampaignRepository()
	}

	companion object {
		val instance = CampaignRepositoryProvider()
	}
}
