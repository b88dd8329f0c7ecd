/*
 * JSON:API resource linking a customer to a geo boundary, with organization and boundary names, a
 * pin and a preferred-boundary flag. The boundary itself is resolved from the owning document, or
 * is null when not linked.
 */
package com.telrotro.app.model;

import moe.banana.jsonapi2.HasOne;
import moe.banana.jsonapi2.JsonApi;
import moe.banana.jsonapi2.Resource;

@JsonApi(type = "customer-geo-boundaries")
public class CustomerGeoBoundary extends Resource {
	private boolean isCustomerPreferredGeoBoundary;
	private String organizationName;
	private String pin;
	private String geoBoundaryName;

	private HasOne<GeoBoundary> geoBoundary;

	public GeoBoundary getGeoBoundary() {
		if(geoBoundary != null)
			return geoBoundary.get(getDocument());
		return null;
	}

	public String getGeoBoundaryName() {
		return geoBoundaryName;
	}

	public String getOrganizationName() {
		return organizationName;
	}

	public String getPin() {
		return pin;
	}

	public boolean isCustomerPreferredGeoBoundary() {
		return isCustomerPreferredGeoBoundary;
	}
}
