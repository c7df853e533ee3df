/*
 * Stand-in for gcewing.architecture.compat.Vector3 of ArchitectureCraft: an immutable 3D vector
 * with dot products.
 */
package gcewing.architecture.compat;

public class Vector3 {
    public final double x;
    public final double y;
    public final double z;

    public Vector3(final double x, final double y, final double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double dot(final Vector3 other) {
        return this.dot(other.x, other.y, other.z);
    }

    public double dot(final double x, final double y, final double z) {
        return this.x * x + this.y * y + this.z * z;
    }
}
