/*
 * JSON:API resource of type "advanceds" that links to bundles, an extras resource, a messages
 * resource and a mods resource, and counts how many extras and mods flags are switched on. Each
 * relationship getter resolves its link against the document this resource was parsed from, which
 * getDocument() returns.
 */
package com.telrotro.app.model;

import java.util.ArrayList;
import java.util.List;

import moe.banana.jsonapi2.HasMany;
import moe.banana.jsonapi2.HasOne;
import moe.banana.jsonapi2.JsonApi;
import moe.banana.jsonapi2.Resource;

@JsonApi(type = "advanceds")
public class Advanced extends Resource {

    private HasMany<Bundle2> bundles;
    private HasOne<Extras> extras;
    private HasOne<Messages> messages;
    private HasOne<Mods> mods;

    /**
     * An unset bundles link gives a fresh empty list rather than null, so callers can iterate
     * without a check. The single-valued getters below return null instead.
     */
    public List<Bundle2> getBundles() {
        return bundles != null ? bundles.get(getDocument()) : new ArrayList<>();
    }

    public Extras getExtras() {
        return extras != null ? extras.get(getDocument()) : null;
    }

    public Messages getMessages() {
        return messages != null ? messages.get(getDocument()) : null;
    }

    public Mods getMods() {
        return mods != null ? mods.get(getDocument()) : null;
    }

    /**
     * Counts the true flags of the linked Extras, from 0 to 5; for example, dispenseSoap and
     * warmRinse on gives 2. Expects the extras link to resolve, since getExtras() is dereferenced
     * without a null check.
     */
    public int numExtras() {
        int num = 0;
        if (getExtras().isDispenseSoap()) num++;
        if (getExtras().isExtraTime()) num++;
        if (getExtras().isHighSpeedSpin()) num++;
        if (getExtras().isIncreasedWaterLevel()) num++;
        if (getExtras().isWarmRinse()) num++;
        return num;
    }

    /**
     * Counts the true flags of the linked Mods in the same way, from 0 to 4, and likewise expects
     * getMods() to be non-null.
     */
    public int numMods() {
        int num = 0;
        if (getMods().isExtraRinse()) num++;
        if (getMods().isOzone()) num++;
        if (getMods().isPrewash()) num++;
        if (getMods().isSpeed()) num++;
        return num;
    }

}
