/*
 * JSON:API resource of type "bundles" holding an enabled flag, a name and an optional link to an
 * Include resource that lists the options the bundle turns on.
 */
package com.telrotro.app.model;

import moe.banana.jsonapi2.HasOne;
import moe.banana.jsonapi2.JsonApi;
import moe.banana.jsonapi2.Resource;

@JsonApi(type = "bundles")
public class Bundle2 extends Resource {

    private boolean enabled;
    private String name;
    private HasOne<Include> includes;

    public boolean getEnabled() {
        return enabled;
    }

    /**
     * Returns null when no includes link was parsed; otherwise resolves it within the owning
     * document.
     */
    public Include getIncludes() {
        return includes != null ? includes.get(getDocument()) : null;
    }

    public String getName() {
        return name;
    }
    
}
