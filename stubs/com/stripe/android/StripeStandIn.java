// Part of the Stripe stand-in (com.stripe:stripe-android is billing; its tokens need Stripe's
// servers): the switch that decides how it answers. By default every card is declined. Only test
// code may call setApproving.
package com.stripe.android;

import androidx.annotation.VisibleForTesting;

public final class StripeStandIn {

    private static volatile boolean approving;

    private StripeStandIn() {
    }

    /** Test code only: true makes complete cards get a token; false (default) declines them. */
    @VisibleForTesting
    public static void setApproving(boolean approve) {
        approving = approve;
    }

    static boolean isApproving() {
        return approving;
    }
}
