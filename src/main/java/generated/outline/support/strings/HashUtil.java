package generated.outline.support.strings;

/**
 * Outlined string concatenation: the calls in AppDataBinderMapper build their exception
 * messages through this helper instead of an inline {@code +}.
 */
public final class HashUtil {

    private HashUtil() {
    }

    /**
     * Returns {@code prefix} followed by {@code value} as {@code String.valueOf} renders it.
     */
    public static String concat(String prefix, Object value) {
        return prefix + value;
    }
}
