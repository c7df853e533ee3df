/*
 * Stand-in for net.minecraftforge.fluids.BlockFluidBase of Forge for 1.7.10: a Forge fluid block;
 * rays pass, blocks replace it.
 */
package net.minecraftforge.fluids;

import net.minecraft.block.Block;
import net.minecraft.world.IBlockAccess;

public abstract class BlockFluidBase extends Block implements IFluidBlock {
    @Override
    public boolean func_149662_c() { return false; }

    @Override
    public boolean func_149678_a(final int meta, final boolean hitsLiquids) { return hitsLiquids && meta == 0; }

    @Override
    public boolean isReplaceable(final IBlockAccess world, final int x, final int y, final int z) { return true; }
}
