/*
 * Static helpers that substitute a default for null strings or for text that does not parse as a
 * long; both nullToEmpty overloads delegate to defaultIfNull with an empty default.
 */
package unnamed;

public final class NullSafeUtils {
    /**
     * Returns the boxed parse result, or the fallback for null, malformed or out-of-range text,
     * since Long.parseLong throws NumberFormatException for all three; "12a" gives the fallback.
     */
    public static Long parseLongOrDefault(String s, long fallback) {
        try {
            return Long.parseLong(s);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    public static String nullToEmpty(String str) {
        return defaultIfNull(str, "");
    }

    public static CharSequence nullToEmpty(CharSequence str) {
        return defaultIfNull(str, "");
    }

    public static CharSequence defaultIfNull(CharSequence str, CharSequence defaultStr) {
        return str == null ? defaultStr : str;
    }

    public static String defaultIfNull(String str, String defaultStr) {
        return str == null ? defaultStr : str;
    }
}
