/*
 * Stand-in for com.carpentersblocks.util.registry.ItemRegistry of Carpenter's Blocks: the mod's
 * registered items (only the hammer is used).
 */
package com.carpentersblocks.util.registry;

import com.carpentersblocks.api.ICarpentersHammer;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.world.World;

public class ItemRegistry {
    public static Item itemCarpentersHammer = Item.register("CarpentersBlocks:itemCarpentersHammer", new Hammer());

    /** The hammer item; anyone may use it. */
    public static class Hammer extends Item implements ICarpentersHammer {

        @Override
        public boolean canUseHammer(final World world, final EntityPlayer player) {
            return true;
        }
    }
}
