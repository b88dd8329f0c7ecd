/*
 * JSON:API location geo boundary with no attributes beyond its identity.
 */
package com.telrotro.app.model;

import moe.banana.jsonapi2.JsonApi;
import moe.banana.jsonapi2.Resource;

@JsonApi(type = "location-geo-boundaries")
public class LocationGeoBoundary extends Resource {
}
