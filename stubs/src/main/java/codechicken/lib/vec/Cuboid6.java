/*
 * Stand-in for codechicken.lib.vec.Cuboid6 of CodeChickenLib: an axis-aligned box given by its
 * min and max corners.
 */
package codechicken.lib.vec;

import net.minecraft.util.AxisAlignedBB;

public class Cuboid6 {
    public Vector3 min;
    public Vector3 max;

    public Cuboid6(final double minX, final double minY, final double minZ, final double maxX, final double maxY, final double maxZ) {
        this.min = new Vector3(minX, minY, minZ);
        this.max = new Vector3(maxX, maxY, maxZ);
    }

    public Cuboid6(final AxisAlignedBB box) {
        this(box.field_72340_a, box.field_72338_b, box.field_72339_c, box.field_72336_d, box.field_72337_e, box.field_72334_f);
    }

    public Cuboid6 copy() {
        return new Cuboid6(this.min.x, this.min.y, this.min.z, this.max.x, this.max.y, this.max.z);
    }

    /** Moves the box by the vector in place and returns it. */
    public Cuboid6 add(final Vector3 offset) {
        this.min = new Vector3(this.min.x + offset.x, this.min.y + offset.y, this.min.z + offset.z);
        this.max = new Vector3(this.max.x + offset.x, this.max.y + offset.y, this.max.z + offset.z);
        return this;
    }

    /** The plane of a face: 0 min y, 1 max y, 2 min z, 3 max z, 4 min x, 5 max x. */
    public double getSide(final int side) {
        final Vector3 corner = (side & 1) == 0 ? this.min : this.max;
        return side < 2 ? corner.y : side < 4 ? corner.z : corner.x;
    }

    /** Moves the plane of a face (numbered as in getSide) and returns this box. */
    public Cuboid6 setSide(final int side, final double value) {
        final Vector3 corner = (side & 1) == 0 ? this.min : this.max;
        if (side < 2) {
            corner.y = value;
        } else if (side < 4) {
            corner.z = value;
        } else {
            corner.x = value;
        }
        return this;
    }
}
