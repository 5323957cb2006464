/*
 * Joins three strings in order. capacity only presizes the builder and never limits the result.
 */
package app.data;

public final class StringUtils {
    public static String concatWithCapacity(int capacity, String str1, String str2, String str3) {
        return new StringBuilder(capacity)
                .append(str1)
                .append(str2)
                .append(str3)
                .toString();
    }
}
