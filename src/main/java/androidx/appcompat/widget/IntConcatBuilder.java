/*
 * Builds a StringBuilder holding str, then the decimal value of i, then str2.
 */
package androidx.appcompat.widget;

public final class IntConcatBuilder {
    public static StringBuilder a(String str, int i, String str2) {
        return new StringBuilder().append(str).append(i).append(str2);
    }
}
