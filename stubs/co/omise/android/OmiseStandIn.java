// Part of the Omise stand-in (co.omise:omise-android is billing and not served here): the switch
// that decides how it answers. By default every card is declined. Only test code may call
// setApproving.
package co.omise.android;

import androidx.annotation.VisibleForTesting;

public final class OmiseStandIn {

    private static volatile boolean approving;

    private OmiseStandIn() {
    }

    /** Test code only: true makes complete cards get a token; false (default) declines them. */
    @VisibleForTesting
    public static void setApproving(boolean approve) {
        approving = approve;
    }

    public static boolean isApproving() {
        return approving;
    }
}
