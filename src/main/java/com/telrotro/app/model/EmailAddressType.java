/*
 * Email address type whose id decides primacy: only the id EMAIL_PRIMARY counts as primary.
 */
package com.telrotro.app.model;

import moe.banana.jsonapi2.JsonApi;
import moe.banana.jsonapi2.Resource;

@JsonApi(type = "email-address-types")
public class EmailAddressType extends Resource {
	public boolean isPrimary() {
		return getId() != null && getId().equals("EMAIL_PRIMARY");
	}
}
