package rfid;

import android.util.Log;

/**
 * Log output of the tag library.
 */
public final class Log2 {

    private static final String TAG = "rfid";

    private Log2() {
    }

    public static void log(String message) {
        Log.d(TAG, message);
    }
}
