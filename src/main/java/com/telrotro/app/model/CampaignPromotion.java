/*
 * JSON:API campaign-promotion resource exposing a promotion's type key and integer value.
 */
package com.telrotro.app.model;

import moe.banana.jsonapi2.JsonApi;
import moe.banana.jsonapi2.Resource;

@JsonApi(type = "campaign-promotion")
public class CampaignPromotion  extends Resource {

    private String promotionTypeLookupKey;
    /**
     * A primitive field, so an absent attribute reads as 0.
     */
    private int promotionValue;

    public String getPromotionTypeLookupKey() {
        return promotionTypeLookupKey;
    }

    public int getPromotionValue() {
        return promotionValue;
    }
}
