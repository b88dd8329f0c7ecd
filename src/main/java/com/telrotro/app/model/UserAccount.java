/*
 * JSON:API user account resource with no attributes beyond its identity.
 */
package com.telrotro.app.model;

import moe.banana.jsonapi2.JsonApi;
import moe.banana.jsonapi2.Resource;

@JsonApi(type = "user-accounts")
public class UserAccount extends Resource {
}
