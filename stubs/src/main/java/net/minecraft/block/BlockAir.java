/*
 * Stand-in for net.minecraft.block.BlockAir of Minecraft 1.7.10: the empty cell; rays pass, anything may replace it.
 */
package net.minecraft.block;

import net.minecraft.world.IBlockAccess;

public class BlockAir extends Block {
    @Override
    public boolean func_149662_c() { return false; }

    @Override
    public boolean func_149678_a(final int meta, final boolean hitsLiquids) { return false; }

    @Override
    public boolean isAir(final IBlockAccess world, final int x, final int y, final int z) { return true; }

    @Override
    public boolean isReplaceable(final IBlockAccess world, final int x, final int y, final int z) { return true; }
}
