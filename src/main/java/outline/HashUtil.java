package outline;

import com.telrotro.app.events.CommonUtils;

/**
 * Outlined error logging of the screens: the caller builds "call(args):" and the server message is
 * appended and reported as a non-fatal error.
 */
public final class HashUtil {

    private HashUtil() {
    }

    public static StringBuilder builder(String start) {
        return new StringBuilder().append(start);
    }

    public static void logError(StringBuilder prefix, String message) {
        CommonUtils.reportError(prefix.append(message).toString());
    }
}
