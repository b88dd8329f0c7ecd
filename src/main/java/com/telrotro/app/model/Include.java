/*
 * JSON:API resource of type "includes" listing which options a bundle contains: the five Extras
 * flags and the four Mods flags together in one read-only set of getters, fetched through
 * Bundle2.getIncludes.
 */
package com.telrotro.app.model;

import moe.banana.jsonapi2.JsonApi;
import moe.banana.jsonapi2.Resource;

@JsonApi(type = "includes")
public class Include extends Resource {

    /**
     * All nine flags are primitive booleans, so an option absent from the payload counts as not
     * included.
     */
    private boolean dispenseSoap;
    private boolean extraRinse;
    private boolean extraTime;
    private boolean highSpeedSpin;
    private boolean increasedWaterLevel;
    private boolean ozone;
    private boolean prewash;
    private boolean speed;
    private boolean warmRinse;

    public boolean isDispenseSoap() {
        return dispenseSoap;
    }

    public boolean isExtraRinse() {
        return extraRinse;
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

    public boolean isOzone() {
        return ozone;
    }

    public boolean isPrewash() {
        return prewash;
    }

    public boolean isSpeed() {
        return speed;
    }

    public boolean isWarmRinse() {
        return warmRinse;
    }
}
