/*
 * Stand-in for codechicken.lib.vec.Vector3 of CodeChickenLib: a mutable 3D vector of doubles.
 */
package codechicken.lib.vec;

public class Vector3 {
    public double x;
    public double y;
    public double z;

    public Vector3(final double x, final double y, final double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }
}
