/*
 * Maps a JSON:API "subscriptions" resource holding a contact email and phone, plus to-many links
 * to machine and room conditions that are resolved through the owning document when read.
 */
package com.telrotro.app.model;

import java.util.List;

import moe.banana.jsonapi2.HasMany;
import moe.banana.jsonapi2.JsonApi;
import moe.banana.jsonapi2.Resource;

@JsonApi(type = "subscriptions")
public class Subscription extends Resource {

    private String email;
    private String phone;
    private HasMany<SubscriptionMachineCondition> subscriptionMachineConditions;
    private HasMany<SubscriptionRoomCondition> subscriptionRoomConditions;

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    /**
     * Returns null, not an empty list, when no machine-condition link was parsed; otherwise it
     * returns the full resolved list.
     */
    public List<SubscriptionMachineCondition> getSubscriptionMachineCondition() {
        return subscriptionMachineConditions != null ? subscriptionMachineConditions.get(getDocument()) :
                null;
    }

    public List<SubscriptionRoomCondition> getSubscriptionRoomConditions() {
        return subscriptionRoomConditions != null ? subscriptionRoomConditions.get(getDocument()) :
                null;
    }
}
