/*
 * Stand-in for com.carpentersblocks.block.BlockCarpentersStairs of Carpenter's Blocks:
 * stairs (shapes in data.Stairs); placement metadata comes from the clicked face.
 */
package com.carpentersblocks.block;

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
}
