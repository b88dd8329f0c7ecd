/*
 * JSON:API machine-types resource with a type name and washer and dryer flags.
 */
package com.telrotro.app.model;

import moe.banana.jsonapi2.JsonApi;
import moe.banana.jsonapi2.Resource;

@JsonApi(type = "machine-types")
public class MachineType extends Resource {

    private String typeName;
    private Boolean isDryer;
    private Boolean isWasher;

    public String getTypeName() {
        return typeName;
    }

    /**
     * A missing flag reads as false, so a type with neither attribute is neither a washer nor a
     * dryer.
     */
    public boolean isDryer() {
        return isDryer != null ? isDryer : false;
    }

    public boolean isWasher() {
        return isWasher != null ? isWasher : false;
    }
}
