/*
 * JSON:API resource classified by its id alone; isPhoneMobile compares that id.
 */
package com.telrotro.app.model;

import moe.banana.jsonapi2.JsonApi;
import moe.banana.jsonapi2.Resource;

@JsonApi(type = "phone-number-types")
public class PhoneNumberType extends Resource {
    public boolean isPhoneMobile()
    {
        return getId().equals("PHONE_MOBILE");
    }
}
