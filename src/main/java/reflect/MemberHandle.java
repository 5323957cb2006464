/*
 * Pairs a Member with a MethodHandleImpl in two final fields, both fixed at null.
 */
package reflect;

import java.lang.reflect.Member;

public final class MemberHandle {
    private final Member member = null;
    private final MethodHandleImpl handle = null;
}
