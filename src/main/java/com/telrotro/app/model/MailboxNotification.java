/*
 * JSON:API mailboxNotifications resource holding a message's subject, body, status flags,
 * timestamps and sender fields as plain values, plus links to rooms and geo boundaries.
 * Relationship getters resolve their links against the document this resource was parsed from and
 * return null when the relationship was not present. Plain attributes are returned exactly as
 * stored.
 */
package com.telrotro.app.model;

import java.util.List;

import moe.banana.jsonapi2.HasMany;
import moe.banana.jsonapi2.HasOne;
import moe.banana.jsonapi2.JsonApi;
import moe.banana.jsonapi2.Resource;

@JsonApi(type = "mailboxNotifications")
public class MailboxNotification extends Resource {

    private String additionalData;
    private String body;
    /**
     * The primitive count and flags read as 0 or false when absent from the payload.
     */
    private int count;
    /**
     * Timestamps are kept as unparsed strings; nothing here checks their format.
     */
    private String createdAt;
    private String createdBy;
    private HasMany<GeoBoundary> geoBoundaries;
    private boolean isActive;
    private boolean isRead;
    private HasOne<Room> room;
    private String roomId;
    private HasMany<Room> rooms;
    private String sentAt;
    private String sentTo;
    private String serialNumber;
    private String subject;
    private String updatedAt;
    private String updatedBy;

    public String getAdditionalData() {
        return additionalData;
    }

    public String getBody() {
        return body;
    }

    public int getCount() {
        return count;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    /**
     * No filtering happens here: the list holds whatever the geoBoundaries relationship
     * references.
     */
    public List<GeoBoundary> getGeoBoundariesWithUnreadNotification() {
        return geoBoundaries != null ? geoBoundaries.get(getDocument()) : null;
    }

    public boolean isActive() {
        return isActive;
    }

    public boolean isRead() {
        return isRead;
    }

    /**
     * The room relationship resolves to a Room, while roomId is a separate plain attribute that is
     * never checked against it.
     */
    public Room getRoom() {
        return room != null ? room.get(getDocument()) : null;
    }

    public String getRoomId() {
        return roomId;
    }

    /**
     * Returns every room the rooms link references; no unread filter is applied here.
     */
    public List<Room> getRoomsWithUnreadNotification() {
        return rooms != null ? rooms.get(getDocument()) : null;
    }

    public String getSentAt() {
        return sentAt;
    }

    public String getSentTo() {
        return sentTo;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public String getSubject() {
        return subject;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public String getUpdatedBy() {
        return updatedBy;
    }
}
