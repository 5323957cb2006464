/*
 * Throws ClassCastException for any non-null value; null passes.
 */
package app.listeners;

public final class CastGuard {
    public static void requireNull(Object value) {
        if (value != null) throw new ClassCastException();
    }
}
