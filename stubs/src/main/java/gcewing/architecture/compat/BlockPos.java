/*
 * Stand-in for gcewing.architecture.compat.BlockPos of ArchitectureCraft: a block position.
 */
package gcewing.architecture.compat;

public class BlockPos {
    public final int x;
    public final int y;
    public final int z;

    public BlockPos(final int x, final int y, final int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }
}
