/*
 * Stand-in for codechicken.lib.vec.BlockCoord of CodeChickenLib: integer block coordinates.
 */
package codechicken.lib.vec;

public class BlockCoord {
    public final int x;
    public final int y;
    public final int z;

    public BlockCoord(final int x, final int y, final int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /** The neighbouring block on a side (0 down, 1 up, 2 north -z, 3 south +z, 4 west -x, 5 east +x). */
    public BlockCoord offset(final int side) {
        final int step = (side & 1) == 0 ? -1 : 1;
        return new BlockCoord(this.x + (side >> 1 == 2 ? step : 0), this.y + (side >> 1 == 0 ? step : 0), this.z + (side >> 1 == 1 ? step : 0));
    }
}
