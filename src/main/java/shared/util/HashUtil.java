package shared.util;

import timber.log.Timber;

/**
 * Outlined logging helper of the room screen: logs a failed call as its description followed by
 * the error message.
 */
public class HashUtil {

    public static void log(StringBuilder description, String message) {
        Timber.e(description.append(message).toString());
    }
}
