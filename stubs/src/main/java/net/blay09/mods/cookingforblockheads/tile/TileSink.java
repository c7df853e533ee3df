/*
 * Stand-in for net.blay09.mods.cookingforblockheads.tile.TileSink of Cooking for
 * Blockheads: the sink's tile; nothing dyes one here, so its colour is 0.
 */
package net.blay09.mods.cookingforblockheads.tile;

import net.minecraft.tileentity.TileEntity;

public class TileSink extends TileEntity {
    public int getColor() {
        return 0;
    }
}
