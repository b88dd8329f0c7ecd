/*
 * JSON:API resource of type "messages" carrying display text, a name and a description for each of
 * two bundles and two modifiers. Each getter returns its stored string unchanged, and a field
 * absent from the payload reads as null.
 */
package com.telrotro.app.model;

import moe.banana.jsonapi2.JsonApi;
import moe.banana.jsonapi2.Resource;

@JsonApi(type = "messages")
public class Messages extends Resource {

    /**
     * The numbers 1 and 2 in these names pair each name with its description.
     */
    private String bundle1Description;
    private String bundle1Name;
    private String bundle2Description;
    private String bundle2Name;
    private String modifier1Description;
    private String modifier1Name;
    private String modifier2Description;
    private String modifier2Name;

    public String getBundle1Description() {
        return bundle1Description;
    }

    public String getBundle1Name() {
        return bundle1Name;
    }

    public String getBundle2Description() {
        return bundle2Description;
    }

    public String getBundle2Name() {
        return bundle2Name;
    }

    public String getModifier1Description() {
        return modifier1Description;
    }

    public String getModifier1Name() {
        return modifier1Name;
    }

    public String getModifier2Description() {
        return modifier2Description;
    }

    public String getModifier2Name() {
        return modifier2Name;
    }

}
