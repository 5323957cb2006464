/*
 * Base class that DirectMethodHandle extends; its only constructor sets both public final fields
 * to zero.
 */
package reflect;

import java.lang.invoke.MethodType;

public class MethodHandleImpl {
    public final int handleKind;
    public final long artFieldOrMethod;
    private final MethodType type = null;

    private MethodType nominalType;
    private MethodHandleImpl cachedSpreadInvoker;

    /**
     * Every instance, subclasses included, starts with handleKind 0 and artFieldOrMethod 0.
     */
    public MethodHandleImpl() {
        handleKind = 0;
        artFieldOrMethod = 0L;
    }
}
