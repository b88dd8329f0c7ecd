/*
 * Maps a "subscription-machine-conditions" resource whose only content is a link to one machine,
 * resolved through the document, or null if absent.
 */
package com.telrotro.app.model;

import moe.banana.jsonapi2.HasOne;
import moe.banana.jsonapi2.JsonApi;
import moe.banana.jsonapi2.Resource;

@JsonApi(type = "subscription-machine-conditions")
public class SubscriptionMachineCondition extends Resource {

    private HasOne<Machine> machine;

    public Machine getMachine() {
        return machine != null ? machine.get(getDocument()) : null;
    }

}
