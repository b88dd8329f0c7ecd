/*
 * JSON:API email-address resource with the address, an active flag and a linked type resolved from
 * the owning document; getEmailAddressType returns null when the link is absent.
 */
package com.telrotro.app.model;

import moe.banana.jsonapi2.HasOne;
import moe.banana.jsonapi2.JsonApi;
import moe.banana.jsonapi2.Resource;

@JsonApi(type = "email-addresses")
public class EmailAddress extends Resource {
	private boolean isActive;
	private String emailAddress;
	private HasOne<EmailAddressType> emailAddressType;

	public String getEmailAddress() {
		return emailAddress;
	}

	public EmailAddressType getEmailAddressType() {
		if(emailAddressType != null)
			return emailAddressType.get(getDocument());
		return null;
	}

	public boolean isActive() {
		return isActive;
	}
}
