/*
 * Stand-in for net.minecraft.util.Vec3 of Minecraft 1.7.10: a mutable x, y, z vector.
 */
package net.minecraft.util;

public class Vec3 {
    public double field_72450_a;
    public double field_72448_b;
    public double field_72449_c;

    private Vec3(final double x, final double y, final double z) {
        this.field_72450_a = x;
        this.field_72448_b = y;
        this.field_72449_c = z;
    }

    /** createVectorHelper */
    public static Vec3 func_72443_a(final double x, final double y, final double z) {
        return new Vec3(x, y, z);
    }

    /** addVector: a new vector, this one unchanged */
    public Vec3 func_72441_c(final double x, final double y, final double z) {
        return new Vec3(this.field_72450_a + x, this.field_72448_b + y, this.field_72449_c + z);
    }

    /** squareDistanceTo a point */
    public double func_72445_d(final double x, final double y, final double z) {
        final double dx = x - this.field_72450_a;
        final double dy = y - this.field_72448_b;
        final double dz = z - this.field_72449_c;
        return dx * dx + dy * dy + dz * dz;
    }
}
