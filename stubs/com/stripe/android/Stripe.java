// Stand-in for Stripe (com.stripe:stripe-android, billing: its tokens need Stripe's servers), a
// plain stand-in. createCardTokenSynchronous declines every card (CardException) unless test code
// has called StripeStandIn.setApproving(true); then a complete card (number, expiry, CVC) gets a
// new token.
package com.stripe.android;

import android.content.Context;

import com.stripe.android.exception.CardException;
import com.stripe.android.model.Card;
import com.stripe.android.model.Token;

public final class Stripe {

    private final String publishableKey;

    public Stripe(Context context, String publishableKey) {
        if (publishableKey == null || publishableKey.trim().isEmpty()) {
            throw new IllegalArgumentException("Invalid Publishable Key: a publishable key is required");
        }
        this.publishableKey = publishableKey;
    }

    public Token createCardTokenSynchronous(Card card) throws CardException {
        if (!StripeStandIn.isApproving()) {
            throw new CardException("Your card was declined.");
        }
        if (isEmpty(card.getNumber()) || card.getExpMonth() == null || card.getExpYear() == null
                || isEmpty(card.getCvc())) {
            throw new CardException("Your card's details are incomplete.");
        }
        return Token.forApprovedCard(card);
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
