/*
 * Stand-in for net.blay09.mods.cookingforblockheads.tile.BaseKitchenTileWithInventory of Cooking for
 * Blockheads: base of the kitchen tiles with an inventory; nothing dyes one here, so its colour is 0.
 */
package net.blay09.mods.cookingforblockheads.tile;

import net.minecraft.tileentity.TileEntity;

public class BaseKitchenTileWithInventory extends TileEntity {
    public int getColor() {
        return 0;
    }
}
