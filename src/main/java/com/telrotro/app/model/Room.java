/*
 * Maps a JSON:API "rooms" resource. Scalar attributes are returned as parsed, a few with defaults
 * for missing values. The geo boundary, machines, organization and banner links are resolved
 * through the owning document on each call. Only the unread-mailbox flag can be changed after
 * parsing, and the nested ConnectionStatus enum lists connection states by their string values.
 */
package com.telrotro.app.model;

import java.util.List;

import moe.banana.jsonapi2.HasMany;
import moe.banana.jsonapi2.HasOne;
import moe.banana.jsonapi2.JsonApi;
import moe.banana.jsonapi2.Resource;

@JsonApi(type = "rooms")
public class Room extends Resource {

    private String breadcrumbId;
    private String connectionType;
    private HasOne<GeoBoundary> geoBoundary;
    private String geomName;
    private String internationalTimeZoneAbbreviation;
    private String internationalTimeZoneName;
    /**
     * Coordinates are kept as strings, so any numeric parsing is left to the caller.
     */
    private String latitude;
    private String longitude;
    private HasMany<Machine> machines;
    private boolean hasCoin;
    private int ordinalValue;
    private HasOne<Organization> organization;
    private HasMany<RoomBanner> roomBanner;
    private String roomName;
    private String serviceEmail;
    private String servicePhoneNumber;
    private String timeZoneName;
    private boolean hasVtm;
    private boolean hasWashAlert;
    private boolean isActive;
    /**
     * Boxed so a missing attribute stays null instead of defaulting; isAdvancedGateway turns that
     * null into false.
     */
    private Boolean advancedGateway;
    private boolean hasUnreadMailboxNotification;

    /**
     * Never returns null: a missing id comes back as an empty string, so callers can compare or
     * concatenate without a null check.
     */
    public String getBreadcrumbId() {
        return breadcrumbId == null ? "" : breadcrumbId;
    }

    public String getConnectionType() {
        return connectionType;
    }

    public GeoBoundary getGeoBoundary() {
        return geoBoundary != null ? geoBoundary.get(getDocument()) : null;
    }

    public String getGeomName() {
        return geomName;
    }

    public String getInternationalTimeZoneAbbreviation() {
        return internationalTimeZoneAbbreviation;
    }

    public String getInternationalTimeZoneName() {
        return internationalTimeZoneName;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    /**
     * Null when the link is absent; otherwise the machines are resolved from the document at call
     * time.
     */
    public List<Machine> getMachines() {
        return machines != null ? machines.get(getDocument()) : null;
    }

    public int getOrdinalValue() {
        return ordinalValue;
    }

    public Organization getOrganization() {
        return organization != null ? organization.get(getDocument()) : null;
    }

    /**
     * Only the first banner is used even though the link is to-many, and an absent link or an
     * empty list both yield null. Example: two linked banners resolve to a list of size 2, and the
     * one at index 0 is returned.
     */
    public RoomBanner getRoomBanner() {
        if (roomBanner != null) {
            List<RoomBanner> roomBannerList = roomBanner.get(getDocument());

            if (roomBannerList.size() > 0) {
                return roomBannerList.get(0);
            }
        }

        return null;
    }

    public String getRoomName() {
        return roomName;
    }

    public String getServiceEmail() {
        return serviceEmail;
    }

    public String getServicePhoneNumber() {
        return servicePhoneNumber;
    }

    public String getTimeZoneName() {
        return timeZoneName;
    }

    public boolean hasUnreadMailboxNotification() {
        return hasUnreadMailboxNotification;
    }

    public boolean isActive() {
        return isActive;
    }

    public boolean isAdvancedGateway() {
        return advancedGateway != null ? advancedGateway : false;
    }

    public boolean isHasCoin() {
        return hasCoin;
    }

    public boolean isHasVtm() {
        return hasVtm;
    }

    public boolean isHasWashAlert() {
        return hasWashAlert;
    }

    public void setHasUnreadMailboxNotification(boolean mailboxNotification) {
        hasUnreadMailboxNotification = mailboxNotification;
    }

    /**
     * Each constant's value matches its own name, so getValue() gives the same text as name().
     */
    public enum ConnectionStatus {
        CONNECTED("CONNECTED"),
        NFC_DISCONNECTED("NFC_DISCONNECTED"),
        NFC_CONNECTED("NFC_CONNECTED");

        private String value;

        ConnectionStatus(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

}
