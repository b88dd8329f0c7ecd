/*
 * JSON:API resource of type "mods" with four on/off options, each false when absent.
 * Advanced.numMods counts how many are set.
 */
package com.telrotro.app.model;

import moe.banana.jsonapi2.JsonApi;
import moe.banana.jsonapi2.Resource;

@JsonApi(type = "mods")
public class Mods extends Resource {

    private boolean extraRinse;
    private boolean ozone;
    private boolean prewash;
    private boolean speed;

    public boolean isExtraRinse() {
        return extraRinse;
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

}
