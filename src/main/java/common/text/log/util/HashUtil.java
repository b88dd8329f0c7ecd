package common.text.log.util;

import com.telrotro.app.events.CommonUtils;

/**
 * Outlined string building and error logging of the account screens: a failed request's log line
 * is the caller's prefix followed by the reply's message, reported through CommonUtils.reportError.
 */
public final class HashUtil {

    private HashUtil() {
    }

    public static StringBuilder newStringBuilder(String text) {
        return new StringBuilder(text);
    }

    public static StringBuilder formatMessage(String prefix, String value, String suffix) {
        return new StringBuilder().append(prefix).append(value).append(suffix);
    }

    public static void logError(StringBuilder prefix, String message) {
        CommonUtils.reportError(prefix.append(message).toString());
    }
}
