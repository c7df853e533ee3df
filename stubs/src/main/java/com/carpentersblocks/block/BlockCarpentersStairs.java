/*
 * Stand-in for com.carpentersblocks.block.BlockCarpentersStairs of Carpenter's Blocks:
 * stairs (shapes in data.Stairs); placement metadata comes from the clicked face.
 */
package com.carpentersblocks.block;

import com.carpentersblocks.tileentity.TEBase;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.MathHelper;
import net.minecraft.world.World;

public class BlockCarpentersStairs extends BlockCoverable {

    /**
     * A side face (2..5) gives the side stairs 0..3 against it; the top face 12 (upright) and the
     * bottom face 13 (upside down), which the placement turns into a shape by the player's facing.
     */
    @Override
    public int func_149660_a(final World world, final int x, final int y, final int z, final int side, final float hitX, final float hitY, final float hitZ, final int meta) {
        return side >= 2 ? side - 2 : side == 1 ? 12 : 13;
    }

    /** onBlockPlacedBy: the tile takes the placed shape; upright (12) and upside-down (13) by the placer's facing. */
    @Override
    public void func_149689_a(final World world, final int x, final int y, final int z, final EntityLivingBase placer, final ItemStack stack) {
        final int meta = world.func_72805_g(x, y, z);
        final int facing = MathHelper.func_76128_c(placer.field_70177_z * 4.0F / 360.0F + 0.5D) & 3;
        final TileEntity tile = world.func_147438_o(x, y, z);
        if (tile instanceof TEBase) ((TEBase) tile).setData(meta < 12 ? meta : (meta == 12 ? 4 : 8) + new int[] {0, 3, 1, 2}[facing]);
    }
}
