/*
 * Maps a JSON:API "room-banners" resource holding a hex background colour and an image URL, both
 * read-only.
 */
package com.telrotro.app.model;

import moe.banana.jsonapi2.JsonApi;
import moe.banana.jsonapi2.Resource;

@JsonApi(type = "room-banners")
public class RoomBanner extends Resource {

    private String bgColorHex;
    private String imageUrl;

    public String getBgColorHex() {
        return bgColorHex;
    }

    public String getImageUrl() {
        return imageUrl;
    }

}
