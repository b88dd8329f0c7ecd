// Stand-in for Stripe (com.stripe:stripe-android, billing): a card token (id and the card as the
// token reports it). A new token's card (brand, last four, expiry) is recorded with the back-end
// stand-in (CardTokens), as Stripe's servers keep it for the back end.
package com.stripe.android.model;

import standin.backend.CardTokens;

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
        Token token = new Token("tok_" + UUID.randomUUID().toString().replace("-", ""),
                card.tokenized(CardFunding.Unknown));
        CardTokens.record(token.id, card.getNumber(), card.getExpMonth(), card.getExpYear());
        return token;
    }

    public String getId() {
        return id;
    }

    public Card getCard() {
        return card;
    }
}
