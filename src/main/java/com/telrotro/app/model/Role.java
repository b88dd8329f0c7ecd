/*
 * JSON:API roles resource describing a user's role within an organization: first and last name,
 * organization name, relationship type and two separate active flags.
 */
package com.telrotro.app.model;

import moe.banana.jsonapi2.JsonApi;
import moe.banana.jsonapi2.Resource;

@JsonApi(type = "roles")
public class Role  extends Resource {
    private String firstName;
    private String lastName;
    /**
     * isActive and userRoleIsActive are distinct attributes. Both are primitives that read false
     * when absent.
     */
    private boolean isActive;
    private boolean userRoleIsActive;
    private String organizationName;
    private String relationshipType;

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getOrganizationName() {
        return organizationName;
    }

    public String getRelationshipType() {
        return relationshipType;
    }

    public boolean isActive() {
        return isActive;
    }

    public boolean isUserRoleIsActive() {
        return userRoleIsActive;
    }

}
