/*
 * Mutable holder of three public int coordinates, each zero until set.
 */
package transform;

public class IntVector3 {
    public int x;
    public int y;
    public int z;
}
