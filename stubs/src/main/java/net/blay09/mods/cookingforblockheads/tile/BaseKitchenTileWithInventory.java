/*
 * Stand-in for net.blay09.mods.cookingforblockheads.tile.BaseKitchenTileWithInventory of Cooking for
 * Blockheads: base of the kitchen tiles with an inventory, holding the dye colour (0..15).
 */
package net.blay09.mods.cookingforblockheads.tile;

import net.minecraft.tileentity.TileEntity;

public class BaseKitchenTileWithInventory extends TileEntity {
    private int color;

    public int getColor() {
        return this.color;
    }

    public void setColor(final int color) {
        this.color = color;
    }
}
