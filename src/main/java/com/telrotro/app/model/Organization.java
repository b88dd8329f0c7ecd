/*
 * JSON:API organizations resource describing an organization's name, two balance names, feature
 * flags and linked currency, country, payment gateway, aux funds type and geo boundaries. Linked
 * resources are resolved from the parsed document on each call and come back null when the
 * relationship is absent. Feature flags are stored as nullable Booleans that the getters turn into
 * false when missing, so callers never receive null for a flag.
 */
package com.telrotro.app.model;

import java.util.List;

import moe.banana.jsonapi2.HasMany;
import moe.banana.jsonapi2.HasOne;
import moe.banana.jsonapi2.JsonApi;
import moe.banana.jsonapi2.Resource;

@JsonApi(type = "organizations")
public class Organization extends Resource {

    private String atriumBalanceName;
    private HasOne<AuxFundsType> auxFundsType;
    private HasOne<Country> country;
    private HasOne<Currency2> currency;
    private HasMany<GeoBoundary> geoBoundaries;
    /**
     * Kept as Boolean so that null marks an absent attribute; only the getters below collapse it
     * to false.
     */
    private Boolean hasAuxFunds;
    private Boolean hasCvvVerification;
    private Boolean hasMailbox;
    private Boolean isAtrium;
    private Boolean isIncludedLaundry;
    private Boolean isMeteredLaundry;
    private String meteredBalanceName;
    private String organizationName;
    private HasOne<PaymentGateway> paymentGateway;

    public String getAtriumBalanceName() {
        return atriumBalanceName;
    }

    public AuxFundsType getAuxFundsType() {
        return auxFundsType != null ? auxFundsType.get(getDocument()) : null;
    }

    public Country getCountry() {
        return country != null ? country.get(getDocument()) : null;
    }

    public Currency2 getCurrency() {
        return currency != null ? currency.get(getDocument()) : null;
    }

    public List<GeoBoundary> getGeoBoundaries() {
        return geoBoundaries != null ? geoBoundaries.get(getDocument()) : null;
    }

    public String getMeteredBalanceName() {
        return meteredBalanceName;
    }

    public String getOrganizationName() {
        return organizationName;
    }

    public PaymentGateway getPaymentGateway() {
        return paymentGateway != null ? paymentGateway.get(getDocument()) : null;
    }

    /**
     * The flag getters differ in naming: this one is hasMailbox(), while aux funds and CVV
     * verification use an isHas prefix. Each returns false for null.
     */
    public boolean hasMailbox() {
        return hasMailbox != null ? hasMailbox : false;
    }

    public boolean isAtrium() {
        return isAtrium != null ? isAtrium : false;
    }

    public boolean isHasAuxFunds() {
        return hasAuxFunds != null ? hasAuxFunds : false;
    }

    public boolean isHasCvvVerification() {
        return hasCvvVerification != null ? hasCvvVerification : false;
    }

    public boolean isIncludedLaundry() {
        return isIncludedLaundry != null ? isIncludedLaundry : false;
    }

    public boolean isMeteredLaundry() {
        return isMeteredLaundry != null ? isMeteredLaundry : false;
    }
}
