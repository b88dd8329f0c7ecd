/*
 * Maps a "transaction-descriptions" resource: a text string plus a flag named isLookup, both
 * read-only.
 */
package com.telrotro.app.model;

import moe.banana.jsonapi2.JsonApi;
import moe.banana.jsonapi2.Resource;

@JsonApi(type = "transaction-descriptions")
public class TransactionDescription extends Resource {

    private boolean isLookup;
    private String text;

    public String getText() {
        return text;
    }

    public boolean isLookup() {
        return isLookup;
    }

}
