/*
 * JSON:API phone-numbers resource that splits a number into international code, area code and
 * contact number strings. It also holds the owner's first and last name, active and verified
 * flags, and a linked phone number type.
 */
package com.telrotro.app.model;

import moe.banana.jsonapi2.HasOne;
import moe.banana.jsonapi2.JsonApi;
import moe.banana.jsonapi2.Resource;

@JsonApi(type = "phone-numbers")
public class PhoneNumber extends Resource {

    /**
     * Primitive flags read false when absent.
     */
    private boolean isActive;
    private boolean isVerified;
    private HasOne<PhoneNumberType> phoneNumberType;
    private String telecomAreaCode;
    private String telecomContactNumber;
    private String telecomInternationalCode;
    private String userFirstName;
    private String userLastName;

    /**
     * Returns null when the link is absent, so a caller must check before calling isPhoneMobile on
     * the result.
     */
    public PhoneNumberType getPhoneNumberType() {
        return phoneNumberType != null ? phoneNumberType.get(getDocument()) : null;
    }

    public String getTelecomAreaCode() {
        return telecomAreaCode;
    }

    public String getTelecomContactNumber() {
        return telecomContactNumber;
    }

    public String getTelecomInternationalCode() {
        return telecomInternationalCode;
    }

    public String getUserFirstName() {
        return userFirstName;
    }

    public String getUserLastName() {
        return userLastName;
    }

    public boolean isActive() {
        return isActive;
    }

    public boolean isVerified() {
        return isVerified;
    }
}
