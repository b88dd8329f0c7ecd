/*
 * JSON:API country resource with a name, an ISO country code and an ISO country name, exposed
 * read-only.
 */
package com.telrotro.app.model;

import moe.banana.jsonapi2.JsonApi;
import moe.banana.jsonapi2.Resource;

@JsonApi(type = "countries")
public class Country extends Resource {
	private String name;
	private String isoCountryCode;
	private String isoCountryName;

	public String getIsoCountryCode() {
		return isoCountryCode;
	}

	public String getIsoCountryName() {
		return isoCountryName;
	}

	public String getName() {
		return name;
	}
}
