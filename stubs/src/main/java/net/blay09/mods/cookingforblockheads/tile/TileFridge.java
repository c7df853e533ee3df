/*
 * Stand-in for net.blay09.mods.cookingforblockheads.tile.TileFridge of Cooking for Blockheads: the
 * fridge's tile; fridges stack and share a colour.
 */
package net.blay09.mods.cookingforblockheads.tile;

public class TileFridge extends BaseKitchenTileWithInventory {
}
