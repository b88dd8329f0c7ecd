/*
 * JSON:API resource carrying an unread-mailbox count and the geo boundaries it concerns, resolved
 * from the owning document, or null when the link is absent.
 */
package com.telrotro.app.model;

import java.util.List;

import moe.banana.jsonapi2.HasMany;
import moe.banana.jsonapi2.JsonApi;
import moe.banana.jsonapi2.Resource;

@JsonApi(type = "geo-boundary-unread-mailbox-notifications")
public class GeoBoundaryUnreadMailboxNotification extends Resource {
	private HasMany<GeoBoundary> geoBoundaries;
	private int count;

	public int getCount() {
		return count;
	}

	public List<GeoBoundary> getGeoBoundaries() {
		if(geoBoundaries != null)
			return geoBoundaries.get(getDocument());
		return null;
	}
}
