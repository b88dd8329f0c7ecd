/*
 * JSON:API resource of type "modifiers" holding only a description string.
 */
package com.telrotro.app.model;

import moe.banana.jsonapi2.JsonApi;
import moe.banana.jsonapi2.Resource;

@JsonApi(type = "modifiers")
public class Modifier extends Resource {

    private String desc;

    public String getDesc() {
        return desc;
    }
}
