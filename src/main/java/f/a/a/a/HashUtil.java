package f.a.a.a;

import com.telrotro.app.events.CommonUtils;

/**
 * Outlined error logging of the screens: the caller builds "call(args):" and the server message is
 * appended and reported as a non-fatal error.
 */
public final class HashUtil {

    private HashUtil() {
    }

    public static void appendAndLog(StringBuilder prefix, String message) {
        CommonUtils.reportError(prefix.append(message).toString());
    }
}
