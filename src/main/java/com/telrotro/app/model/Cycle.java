/*
 * JSON:API resource of type "cycles" describing one cycle: its name, description, enabled flag,
 * default temperature as a plain int, and linked Temperature resources resolved through the owning
 * document.
 */
package com.telrotro.app.model;

import java.util.ArrayList;
import java.util.List;

import moe.banana.jsonapi2.HasMany;
import moe.banana.jsonapi2.JsonApi;
import moe.banana.jsonapi2.Resource;

@JsonApi(type = "cycles")
public class Cycle extends Resource {

    private int defaultTemperature;
    private String desc;
    private boolean enabled;
    private String name;
    private HasMany<Temperature> temperatures;

    public int getDefaultTemperature() {
        return defaultTemperature;
    }

    public String getDesc() {
        return desc;
    }

    public String getName() {
        return name;
    }

    /**
     * Falls back to a new empty list when the temperatures link is absent, so the result is never
     * null.
     */
    public List<Temperature> getTemperatures() {
        return temperatures != null ? temperatures.get(getDocument()) : new ArrayList<>();
    }
    
}
