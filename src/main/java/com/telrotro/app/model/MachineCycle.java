/*
 * JSON:API resource of type "machines-cycles" tying together the cycles, modifiers and advanced
 * options available for a machine, plus two nullable support flags. Links resolve lazily against
 * the owning document.
 */
package com.telrotro.app.model;

import java.util.List;

import moe.banana.jsonapi2.HasMany;
import moe.banana.jsonapi2.HasOne;
import moe.banana.jsonapi2.JsonApi;
import moe.banana.jsonapi2.Resource;

@JsonApi(type = "machines-cycles")
public class MachineCycle extends Resource {

    private HasOne<Advanced> advanced;
    private HasMany<Cycle> cycles;
    /**
     * Boxed Boolean, so both flags read as null when absent from the payload and need a null check
     * before unboxing.
     */
    private Boolean isMidas;
    private Boolean isSupported;
    private HasMany<Modifier> modifiers;

    public Advanced getAdvanced() {
        return advanced != null ? advanced.get(getDocument()) : null;
    }

    /**
     * Unlike Advanced.getBundles and Cycle.getTemperatures, a missing link here yields null rather
     * than an empty list; the same holds for getModifiers.
     */
    public List<Cycle> getCycles() {
        return cycles != null ? cycles.get(getDocument()) : null;
    }

    public Boolean getIsMidas() {
        return isMidas;
    }

    public Boolean getIsSupported() {
        return isSupported;
    }

    public List<Modifier> getModifiers() {
        return modifiers != null ? modifiers.get(getDocument()) : null;
    }
}
