// Stand-in for Stripe (com.stripe:stripe-android, billing): a card token (id and the card as the
// token reports it).
package com.stripe.android.model;

import java.util.UUID;

public final class Token {

    private final String id;
    private final Card card;

    private Token(String id, Card card) {
        this.id = id;
        this.card = card;
    }

    /** Used by the Stripe stand-in: a new token for an approved card. */
    public static Token forApprovedCard(Card card) {
        return new Token("tok_" + UUID.randomUUID().toString().replace("-", ""),
                card.tokenized(CardFunding.Unknown));
    }

    public String getId() {
        return id;
    }

    public Card getCard() {
        return card;
    }
}
