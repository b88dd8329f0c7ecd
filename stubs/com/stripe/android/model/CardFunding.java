// Stand-in for Stripe (com.stripe:stripe-android, billing): the funding type of a card.
package com.stripe.android.model;

public enum CardFunding {
    Credit,
    Debit,
    Prepaid,
    Unknown
}
