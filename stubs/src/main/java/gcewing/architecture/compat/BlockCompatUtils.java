/*
 * Stand-in for gcewing.architecture.compat.BlockCompatUtils of ArchitectureCraft: block states
 * read from a world.
 */
package gcewing.architecture.compat;

import net.minecraft.world.World;

public class BlockCompatUtils {
    public static int getMetaFromBlockState(final IBlockState state) {
        return ((BlockState) state).meta;
    }

    public static IBlockState getWorldBlockState(final World world, final BlockPos pos) {
        return new BlockState(world.func_147439_a(pos.x, pos.y, pos.z), world.func_72805_g(pos.x, pos.y, pos.z));
    }
}
