/*
 * Stand-in for net.blay09.mods.cookingforblockheads.tile.TileCookingTable of Cooking for
 * Blockheads: the cooking table's tile, holding its dye colour (0..15).
 */
package net.blay09.mods.cookingforblockheads.tile;

import net.minecraft.tileentity.TileEntity;

public class TileCookingTable extends TileEntity {
    private int color;

    public int getColor() {
        return this.color;
    }

    public void setColor(final int color) {
        this.color = color;
    }
}
