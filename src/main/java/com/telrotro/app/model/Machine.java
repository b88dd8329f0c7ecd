/*
 * JSON:API machine resource with a name, number, serial and ordinal, and links to its room,
 * machine type, location boundary and organization. Getters turn missing values into defaults:
 * empty strings for name and number, -1 for the ordinal, and false for isWasher. The my-machine
 * flag can be changed locally through its setter.
 */
package com.telrotro.app.model;

import moe.banana.jsonapi2.HasOne;
import moe.banana.jsonapi2.JsonApi;
import moe.banana.jsonapi2.Resource;

@JsonApi(type = "machines")
public class Machine extends Resource {
    private boolean isActive;
    private boolean isMyMachine;
    private String machineName;
    private String machineNumber;
    private Integer ordinalValue;
    private String serialNumber;

	private HasOne<Room> room;
	private HasOne<MachineType> machineType;
	private HasOne<LocationGeoBoundary> locationGeoBoundary;
	private HasOne<Organization> organization;

    /**
     * Reads the id from the relationship itself instead of resolving the resource in the document,
     * as the other link getters do.
     */
    public String getLocationGeoBoundaryId() {
    	if (locationGeoBoundary != null && locationGeoBoundary.get() != null)
			return locationGeoBoundary.get().getId();
		return null;
	}

    public String getMachineName() {
        return machineName == null ? "" : machineName;
    }

    public String getMachineNumber() {
        return machineNumber == null ? "" : machineNumber;
    }

    public MachineType getMachineType() {
        if(machineType != null)
            return machineType.get(getDocument());
        return null;
    }

    /**
     * -1 stands for a missing ordinal, which keeps it apart from a real 0.
     */
    public int getOrdinalValue() {
        return ordinalValue != null ? ordinalValue : -1;
    }

    public Organization getOrganization() {
        if(organization != null)
            return organization.get(getDocument());
        return null;
    }

    public Room getRoom() {
        if(room != null)
            return room.get(getDocument());
        return null;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public boolean isActive() {
        return isActive;
    }

	public boolean isMyMachine() {
		return isMyMachine;
	}

    public boolean isWasher() {
        MachineType machineType = getMachineType();
        return machineType != null && machineType.isWasher();
    }

	public void setMyMachine(boolean isMyMachine) {
		this.isMyMachine = isMyMachine;
	}
}
