/*
 * Maps a "subscription-room-conditions" resource that links one room, resolved through the
 * document and null when the link is missing.
 */
package com.telrotro.app.model;

import moe.banana.jsonapi2.HasOne;
import moe.banana.jsonapi2.JsonApi;
import moe.banana.jsonapi2.Resource;

@JsonApi(type = "subscription-room-conditions")
public class SubscriptionRoomCondition extends Resource {

    private HasOne<Room> room;

    public Room getRoom() {
        return room != null ? room.get(getDocument()) : null;
    }

}
