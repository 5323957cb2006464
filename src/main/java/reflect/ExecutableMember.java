/*
 * Extends AccessibleObject with private fields: a long named artMethod, declaring class, access
 * flags, parameters and another ClassMirror.
 */
package reflect;

public final class ExecutableMember extends AccessibleObject {
    private long artMethod;
    private ClassMirror declaringClass;

    private int accessFlags;

    private Object[] parameters;

    private ClassMirror declaringClassOfOverriddenMethod;
}
