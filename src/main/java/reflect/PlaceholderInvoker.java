package reflect;

// Stub: creating or invoking it always fails
public class PlaceholderInvoker {
    /**
     * Private and varargs, so any argument list reaches the same throw.
     */
    private PlaceholderInvoker(Object... args) {
        throw new IllegalStateException("Failed to new a instance");
    }

    private static Object invoke(Object... args) {
        throw new IllegalStateException("Failed to invoke the method");
    }
}
