/*
 * Geo boundary type identified by its resource id. The predicates compare that id to fixed keys,
 * so it must be non-null.
 */
package com.telrotro.app.model;

import moe.banana.jsonapi2.JsonApi;
import moe.banana.jsonapi2.Resource;

@JsonApi(type = "geo-boundary-types")
public class GeoBoundaryType extends Resource {
    public boolean isFundsRoot() {
        return getId().equals("FUNDS_ROOT");
    }

    public boolean isTypeLocation() {
        return getId().equals("LOCATION");
    }
}
