// Part of the Google Pay stand-in (com.google.android.gms:play-services-wallet is not served
// here; billing, so a plain stand-in): the switch that decides how it answers. By default Google
// Pay is not ready and every payment is declined. Only test code may call setApproving.
package com.google.android.gms.wallet;

import androidx.annotation.VisibleForTesting;

public final class GooglePayStandIn {

    private static volatile boolean approving;

    private GooglePayStandIn() {
    }

    /** Test code only: true makes Google Pay ready and payments approved; false (default) declines. */
    @VisibleForTesting
    public static void setApproving(boolean approve) {
        approving = approve;
    }

    static boolean isApproving() {
        return approving;
    }
}
