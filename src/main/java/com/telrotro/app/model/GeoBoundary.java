/*
 * JSON:API geo-boundary resource that forms a tree. Each boundary carries a name, coordinates as
 * text, a depth and an ordinal, plus links to its type, child boundaries, rooms and a rewards
 * program, all resolved against the document it was parsed from. Name, description, type id,
 * organization id and the unread-mailbox flag have setters, so these values can be changed on the
 * client after parsing.
 */
package com.telrotro.app.model;

import java.util.List;

import moe.banana.jsonapi2.HasMany;
import moe.banana.jsonapi2.HasOne;
import moe.banana.jsonapi2.JsonApi;
import moe.banana.jsonapi2.Resource;

@JsonApi(type = "geo-boundaries")
public class GeoBoundary extends Resource {
	private String geoBoundaryTypeId;
	private String organizationId;
	private String name;
	private String description;
	private String latitude;
	private String longitude;
	private int depth;
	private int ordinalValue;
	private String geomName;

	private HasOne<GeoBoundaryType> geoBoundaryType;
	private HasMany<GeoBoundary> geoBoundaries;
	private HasMany<Room> rooms;
	private HasOne<RewardsProgram> rewardsProgram;

	private boolean hasUnreadMailboxNotification;

	/**
	 * Falls back to the resource id when no description was sent, so the result is null only when
	 * both are missing.
	 */
	public String getDescription() {
		return description == null ? getId() : description;
	}

	/**
	 * Returns the child boundaries from the owning document, or null when the relationship is
	 * absent.
	 */
	public List<GeoBoundary> getGeoBoundaries() {
		if(geoBoundaries != null)
			return geoBoundaries.get(getDocument());
		return null;
	}

	public GeoBoundaryType getGeoBoundaryType() {
		if(geoBoundaryType != null)
			return geoBoundaryType.get(getDocument());
		return null;
	}

	public String getGeoBoundaryTypeId() {
		return geoBoundaryTypeId;
	}

	public String getGeomName() {
		return geomName;
	}

	public String getLatitude() {
		return latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public String getName() {
		return name;
	}

	public int getOrdinalValue() {
		return ordinalValue;
	}

	public String getOrganizationId() {
		return organizationId;
	}

	public RewardsProgram getRewardsProgram() {
		if(rewardsProgram != null)
			return rewardsProgram.get(getDocument());
		return null;
	}

	public List<Room> getRooms() {
		if(rooms != null)
			return rooms.get(getDocument());
		return null;
	}

	public boolean hasUnreadMailboxNotification() {
		return hasUnreadMailboxNotification;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setGeoBoundaryTypeId(String geoBoundaryTypeId) {
		this.geoBoundaryTypeId = geoBoundaryTypeId;
	}

	public void setHasUnreadMailboxNotification(boolean hasUnreadMailboxNotification) {
		this.hasUnreadMailboxNotification = hasUnreadMailboxNotification;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setOrganizationId(String organizationId) {
		this.organizationId = organizationId;
	}
}
