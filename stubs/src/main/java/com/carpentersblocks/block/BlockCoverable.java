/*
 * Stand-in for com.carpentersblocks.block.BlockCoverable of Carpenter's Blocks: base of every
 * Carpenter's block; each holds a TEBase tile.
 */
package com.carpentersblocks.block;

import com.carpentersblocks.tileentity.TEBase;

import net.minecraft.block.Block;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.world.World;

public class BlockCoverable extends Block {

    @Override
    public boolean hasTileEntity(final int meta) {
        return true;
    }

    @Override
    public TileEntity createTileEntity(final World world, final int meta) {
        return new TEBase();
    }
}
