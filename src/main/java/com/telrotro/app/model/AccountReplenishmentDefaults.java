/*
 * JSON:API resource of type account-replenishment-defaults holding replenishment amounts and an
 * auto-replenishment flag. It also has one-to-one links to a geo boundary and a user account,
 * which are resolved against the document the resource was parsed into.
 */
package com.telrotro.app.model;

import moe.banana.jsonapi2.HasOne;
import moe.banana.jsonapi2.JsonApi;
import moe.banana.jsonapi2.Resource;

@JsonApi(type = "account-replenishment-defaults")
public class AccountReplenishmentDefaults extends Resource {
	private int replenishmentDefaultMinimumValueAmount;
	private int replenishmentDefaultValueAmount;
	private int replenishmentValueAmount;
	private boolean autoReplenishmentEnabled;

	private HasOne<GeoBoundary> geoBoundary;
	private HasOne<UserAccount> userAccount;

	/**
	 * Looks the linked boundary up in the owning document, and returns null when the relationship
	 * is absent; getUserAccount works the same way.
	 */
	public GeoBoundary getGeoBoundary() {
		if(geoBoundary != null)
			return geoBoundary.get(getDocument());
		return null;
	}

	public int getReplenishmentDefaultMinimumValueAmount() {
		return replenishmentDefaultMinimumValueAmount;
	}

	public int getReplenishmentDefaultValueAmount() {
		return replenishmentDefaultValueAmount;
	}

	public int getReplenishmentValueAmount() {
		return replenishmentValueAmount;
	}

	public UserAccount getUserAccount() {
		if(userAccount != null)
			return userAccount.get(getDocument());
		return null;
	}

	public boolean isAutoReplenishmentEnabled() {
		return autoReplenishmentEnabled;
	}
}
