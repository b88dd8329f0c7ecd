/*
 * JSON:API machine-statuses resource giving a machine's remaining seconds and remaining vend.
 */
package com.telrotro.app.model;

import moe.banana.jsonapi2.JsonApi;
import moe.banana.jsonapi2.Resource;

@JsonApi(type = "machine-statuses")
public class MachineStatus  extends Resource {

    /**
     * Primitive ints, so absent values read as 0.
     */
    private int remainingSeconds;
    private int remainingVend;

    public int getRemainingSeconds() {
        return remainingSeconds;
    }

    public int getRemainingVend() {
        return remainingVend;
    }
}
