/*
 * Appends a string and then one character to the caller's builder and returns the builder's whole
 * contents.
 */
package app.post;

public final class StringAppendUtil {
    public static String appendChar(StringBuilder builder, String base, char suffix) {
        builder.append(base);
        builder.append(suffix);
        return builder.toString();
    }
}
