/*
 * Adapts Ender IO painted slabs for schematic comparison: it recognises the block, builds the item
 * stack from a tile's source block and metadata, and checks a placed tile's paint against the
 * expected tile.
 */
package com.github.galroren.schematica.client.compat;

import crazypants.enderio.machine.painter.BlockPaintedSlab;
import crazypants.enderio.machine.painter.PainterUtil;
import crazypants.enderio.machine.painter.TileEntityPaintedBlock;

import net.minecraft.block.Block;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;

public final class EnderIOSlabSupport {
    private EnderIOSlabSupport() {
    }

    public static boolean isPaintedSlab(final Block block) {
        return block instanceof BlockPaintedSlab;
    }

    /**
     * Returns null for any tile that is not a painted block, including a null tile, so callers
     * must check the result before using it.
     */
    public static ItemStack getItem(final TileEntity tileEntity) {
        if (tileEntity instanceof TileEntityPaintedBlock) {
            final TileEntityPaintedBlock tile = (TileEntityPaintedBlock) tileEntity;
            return BlockPaintedSlab.createItemStackForSourceBlock(tile.getSourceBlock(), tile.getSourceBlockMetadata());
        }
        return null;
    }

    public static boolean itemsMatch(final ItemStack inWorldStack, final ItemStack schematicStack) {
        return PainterUtil.isMetadataEquivelent(inWorldStack, schematicStack);
    }

    public static String getPaintName(final ItemStack stack) {
        return PainterUtil.getTooltTipText(stack);
    }

    /**
     * True only when both tiles are painted blocks sharing the same source block instance and
     * metadata; a missing or unpainted tile on either side counts as a mismatch.
     */
    public static boolean matchesPaint(final TileEntity inWorld, final TileEntity schematic) {
        if (inWorld instanceof TileEntityPaintedBlock && schematic instanceof TileEntityPaintedBlock) {
            final TileEntityPaintedBlock painted = (TileEntityPaintedBlock) inWorld;
            final TileEntityPaintedBlock expected = (TileEntityPaintedBlock) schematic;
            return painted.getSourceBlock() == expected.getSourceBlock()
                    && painted.getSourceBlockMetadata() == expected.getSourceBlockMetadata();
        }
        return false;
    }
}
