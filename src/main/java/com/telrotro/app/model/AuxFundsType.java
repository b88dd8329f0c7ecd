/*
 * JSON:API aux-funds-type resource exposing a lookup key and two description texts, one for the
 * balance and one for connecting.
 */
package com.telrotro.app.model;

import moe.banana.jsonapi2.JsonApi;
import moe.banana.jsonapi2.Resource;

@JsonApi(type = "aux-funds-types")
public class AuxFundsType extends Resource {
	private String lookupKey;
	private String balanceDescription;
	private String connectDescription;

	public String getBalanceDescription() {
		return balanceDescription;
	}

	public String getConnectDescription() {
		return connectDescription;
	}

	public String getLookupKey() {
		return lookupKey;
	}
}
