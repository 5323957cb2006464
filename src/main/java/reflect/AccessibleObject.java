/*
 * Holds a single private boolean flag and declares no methods or constructors.
 */
package reflect;

public class AccessibleObject {
    private boolean override;
}
