// Stand-in for Stripe (com.stripe:stripe-android, billing): card details as entered, or as a
// token reports them. Only the members the app calls, and create, which the card widget uses.
package com.stripe.android.model;

public final class Card {

    private final String number;
    private final Integer expMonth;
    private final Integer expYear;
    private final String cvc;
    private final CardFunding funding;

    private Card(String number, Integer expMonth, Integer expYear, String cvc, CardFunding funding) {
        this.number = number;
        this.expMonth = expMonth;
        this.expYear = expYear;
        this.cvc = cvc;
        this.funding = funding;
    }

    /** A card as entered by the user: its funding is not known yet. */
    public static Card create(String number, Integer expMonth, Integer expYear, String cvc) {
        return new Card(number, expMonth, expYear, cvc, null);
    }

    /** The card as a token reports it: no number or code, and a funding type. */
    Card tokenized(CardFunding funding) {
        return new Card(null, expMonth, expYear, null, funding);
    }

    public String getNumber() {
        return number;
    }

    public String getCvc() {
        return cvc;
    }

    public Integer getExpMonth() {
        return expMonth;
    }

    public Integer getExpYear() {
        return expYear;
    }

    public CardFunding getFunding() {
        return funding;
    }
}
