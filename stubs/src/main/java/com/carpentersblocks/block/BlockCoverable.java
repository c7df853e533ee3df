/*
 * Stand-in for com.carpentersblocks.block.BlockCoverable of Carpenter's Blocks: base of every
 * Carpenter's block; each holds a TEBase tile.
 */
package com.carpentersblocks.block;

import com.carpentersblocks.api.ICarpentersHammer;
import com.carpentersblocks.tileentity.TEBase;
import com.carpentersblocks.util.BlockProperties;

import net.minecraft.block.Block;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;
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

    /** Stores a held cover, dye, overlay or illuminator once, using one up unless creative */
    @Override
    public boolean func_149727_a(final World world, final int x, final int y, final int z, final EntityPlayer player, final int side, final float hitX, final float hitY, final float hitZ) {
        final TileEntity tile = world.func_147438_o(x, y, z);
        final ItemStack stack = player.func_70694_bm();
        if (!(tile instanceof TEBase) || stack == null) return false;
        // the hammer's reshaping stays the mod's own
        if (stack.func_77973_b() instanceof ICarpentersHammer) return true;
        final TEBase te = (TEBase) tile;
        // covers go on the base first; dye and overlay on a covered side, else the base
        final int face = te.hasAttribute(TEBase.ATTR_COVER[side]) ? side : 6;
        final byte id = BlockProperties.isOverlay(stack) ? TEBase.ATTR_OVERLAY[face]
                : BlockProperties.isCover(stack) ? TEBase.ATTR_COVER[te.hasAttribute(TEBase.ATTR_COVER[6]) ? side : 6]
                : stack.func_77973_b() == Items.field_151100_aR ? TEBase.ATTR_DYE[face]
                : stack.func_77973_b() == Items.field_151114_aO ? (byte) 21 : -1;
        if (id >= 0 && !te.hasAttribute(id)) {
            te.addAttribute(id, stack);
            if (!player.field_71075_bZ.field_75098_d && --stack.field_77994_a <= 0) player.field_71071_by.func_70299_a(player.field_71071_by.field_70461_c, null);
        }
        return id >= 0;
    }
}
