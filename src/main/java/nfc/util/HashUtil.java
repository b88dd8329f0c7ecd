package nfc.util;

/**
 * String joining helper of the tag readers' log lines.
 */
public final class HashUtil {

    private HashUtil() {
    }

    public static String concat(String a, String b, String c) {
        return a + b + c;
    }
}
