package util;

import com.telrotro.app.events.CommonUtils;

/**
 * Outlined error logging of the add-credit screen: the caller builds "call(args):", the server
 * message is appended and reported as a non-fatal error.
 */
public final class HashUtil {

    private HashUtil() {
    }

    public static String appendToString(StringBuilder prefix, String message) {
        String text = prefix.append(message).toString();
        CommonUtils.reportError(text);
        return text;
    }
}
