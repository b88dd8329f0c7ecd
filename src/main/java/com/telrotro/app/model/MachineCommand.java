/*
 * JSON:API resource of type "machine-commands" holding string identifiers for a control, a machine
 * and a room, plus a command type.
 */
package com.telrotro.app.model;

import moe.banana.jsonapi2.JsonApi;
import moe.banana.jsonapi2.Resource;

@JsonApi(type = "machine-commands")
public class MachineCommand extends Resource {

    private String controlId;
    private String machineId;
    private String roomId;
    private String type;

    public String getControlId() {
        return controlId;
    }

    public String getMachineId() {
        return machineId;
    }

    public String getRoomId() {
        return roomId;
    }

    /**
     * Overrides the Resource type accessor to return the parsed "type" attribute, so callers get
     * that field's value instead of the resource's declared JSON:API type.
     */
    @Override
    public String getType() {
        return type;
    }
}
