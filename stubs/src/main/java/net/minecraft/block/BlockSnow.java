/*
 * Stand-in for net.minecraft.block.BlockSnow of Minecraft 1.7.10: a snow layer, (metadata & 7) + 1
 * eighths high; a single layer is replaced by a block placed on it.
 */
package net.minecraft.block;

import net.minecraft.world.IBlockAccess;

public class BlockSnow extends Block {
    public BlockSnow() {
        this.func_149676_a(0.0D, 0.0D, 0.0D, 1.0D, 0.125D, 1.0D);
    }

    @Override
    public void func_149719_a(final IBlockAccess world, final int x, final int y, final int z) {
        this.func_149676_a(0.0D, 0.0D, 0.0D, 1.0D, ((world.func_72805_g(x, y, z) & 7) + 1) / 8.0D, 1.0D);
    }

    @Override
    public boolean func_149662_c() { return false; }

    @Override
    public boolean isReplaceable(final IBlockAccess world, final int x, final int y, final int z) {
        return (world.func_72805_g(x, y, z) & 7) == 0;
    }
}
