/*
 * Asked by the printer whether a block/item pair of The Lord of the Rings mod must not be
 * printed. Nothing in the mod says which pairs those are, so it bars nothing.
 */
package com.github.galroren.schematica.proxy;

import net.minecraft.block.Block;
import net.minecraft.item.ItemStack;

public class LotrProxy {
    public boolean isBlackListed(final Block block, final ItemStack itemStack) {
        return false;
    }
}
