// Stand-in for card.io's card scanner (io.card:android-sdk 5.5.1 is served, but its CardIOActivity
// class carries no stack map frames, so the JVM and Robolectric refuse to load it, and its scanner
// is native camera code): a device, so a plain stand-in. There is no camera here: scanning is not
// offered unless test code says a camera is present (setCameraPresent); the simulated scan then
// answers with the card that test code fed in (feedScanResult), if any, else as cancelled.
package io.card.payment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.VisibleForTesting;

public class CardIOActivity extends Activity {

    public static final String EXTRA_SCAN_RESULT = "io.card.payment.scanResult";
    public static final String EXTRA_REQUIRE_EXPIRY = "io.card.payment.requireExpiry";
    public static final String EXTRA_REQUIRE_CVV = "io.card.payment.requireCVV";

    private static volatile boolean cameraPresent;
    private static volatile CreditCard fedCard;

    /** True when the device has a camera to scan a card with. */
    public static boolean canReadCardWithCamera() {
        return cameraPresent;
    }

    /** Test code only: whether the simulated device has a camera (default false). */
    @VisibleForTesting
    public static void setCameraPresent(boolean present) {
        cameraPresent = present;
    }

    /** Test code only: the card that the next scan reads (null: the scan is cancelled). */
    @VisibleForTesting
    public static void feedScanResult(CreditCard card) {
        fedCard = card;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CreditCard card = fedCard;
        fedCard = null;
        if (card != null && cameraPresent) {
            setResult(RESULT_OK, new Intent().putExtra(EXTRA_SCAN_RESULT, card));
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
