/*
 * Generic JSON:API resource registered under the "default" type, carrying no attributes.
 */
package com.telrotro.app.model;

import moe.banana.jsonapi2.JsonApi;
import moe.banana.jsonapi2.Resource;

@JsonApi(type = "default")
public class DefaultResource extends Resource {

    public DefaultResource() {}

}
