/*
 * JSON:API temperatures resource holding one text attribute, returned exactly as stored.
 */
package com.telrotro.app.model;

import moe.banana.jsonapi2.JsonApi;
import moe.banana.jsonapi2.Resource;

@JsonApi(type = "temperatures")
public class Temperature extends Resource {

    String text;

    public String getText() {
        return text;
    }
}
