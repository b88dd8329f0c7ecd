// Stand-in for Stripe (com.stripe:stripe-android, billing): a card that Stripe refused.
package com.stripe.android.exception;

public class CardException extends Exception {

    public CardException(String message) {
        super(message);
    }
}
