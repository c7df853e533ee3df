/*
 * Stand-in for com.carpentersblocks.util.BlockProperties of Carpenter's Blocks: what a stack can be
 * used for on a Carpenter's block (cover = a full opaque block's item; overlay = the snow layer).
 */
package com.carpentersblocks.util;

import com.carpentersblocks.block.BlockCoverable;

import net.minecraft.block.Block;
import net.minecraft.init.Blocks;
import net.minecraft.item.ItemBlock;
import net.minecraft.item.ItemStack;

public class BlockProperties {

    public static boolean isOverlay(final ItemStack stack) {
        return stack.func_77973_b() instanceof ItemBlock && toBlock(stack) == Blocks.field_150431_aC;
    }

    /** An item of a full opaque block without a tile entity, other than a Carpenter's block. */
    public static boolean isCover(final ItemStack stack) {
        final Block block = toBlock(stack);
        return stack.func_77973_b() instanceof ItemBlock && !(block instanceof BlockCoverable) && block.func_149662_c()
                && !block.hasTileEntity(stack.func_77973_b().func_77647_b(stack.func_77960_j()));
    }

    public static Block toBlock(final ItemStack stack) {
        return Block.func_149634_a(stack.func_77973_b());
    }

    /** No block of the host's rotates by placement beyond BlockDirectional. */
    public static boolean blockRotates(final ItemStack stack) {
        return false;
    }
}
