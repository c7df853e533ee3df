/*
 * Stand-in for com.carpentersblocks.api.ICarpentersHammer of Carpenter's Blocks: an item that works
 * as the hammer.
 */
package com.carpentersblocks.api;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.world.World;

public interface ICarpentersHammer {

    boolean canUseHammer(World world, EntityPlayer player);
}
