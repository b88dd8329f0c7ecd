/*
 * JSON:API resource of type "extras" carrying five independent on/off options, all read-only
 * through getters. Advanced.numExtras counts how many of them are true.
 */
package com.telrotro.app.model;

import moe.banana.jsonapi2.JsonApi;
import moe.banana.jsonapi2.Resource;

@JsonApi(type = "extras")
public class Extras extends Resource {

    /**
     * Primitive booleans, so any flag missing from the payload reads as false rather than null.
     */
    private boolean dispenseSoap;
    private boolean extraTime;
    private boolean highSpeedSpin;
    private boolean increasedWaterLevel;
    private boolean warmRinse;

    public boolean isDispenseSoap() {
        return dispenseSoap;
    }

    public boolean isExtraTime() {
        return extraTime;
    }

    public boolean isHighSpeedSpin() {
        return highSpeedSpin;
    }

    public boolean isIncreasedWaterLevel() {
        return increasedWaterLevel;
    }

    public boolean isWarmRinse() {
        return warmRinse;
    }

}
