/*
 * Subclass of MethodHandleImpl adding one final MethodHandleInfo field fixed at null.
 */
package reflect;

import java.lang.invoke.MethodHandleInfo;

public final class DirectMethodHandle extends MethodHandleImpl {
    private final MethodHandleInfo info = null;
}
