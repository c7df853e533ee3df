/*
 * Stand-in for net.minecraft.block.BlockLiquid of Minecraft 1.7.10: water or lava; rays pass, blocks replace it.
 */
package net.minecraft.block;

import net.minecraft.world.IBlockAccess;

public abstract class BlockLiquid extends Block {
    @Override
    public boolean func_149662_c() { return false; }

    @Override
    public boolean func_149678_a(final int meta, final boolean hitsLiquids) { return hitsLiquids && meta == 0; }

    @Override
    public boolean isReplaceable(final IBlockAccess world, final int x, final int y, final int z) { return true; }
}
