/*
 * Stand-in for net.blay09.mods.cookingforblockheads.block.BlockBaseKitchen of Cooking for
 * Blockheads: base of the kitchen blocks.
 */
package net.blay09.mods.cookingforblockheads.block;

import net.minecraft.block.Block;

public class BlockBaseKitchen extends Block {
}
