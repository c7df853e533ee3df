/*
 * Stand-in for net.blay09.mods.cookingforblockheads.tile.TileSink of Cooking for
 * Blockheads: the sink's tile, holding its dye colour (0..15).
 */
package net.blay09.mods.cookingforblockheads.tile;

import net.minecraft.tileentity.TileEntity;

public class TileSink extends TileEntity {
    private int color;

    public int getColor() {
        return this.color;
    }

    public void setColor(final int color) {
        this.color = color;
    }
}
