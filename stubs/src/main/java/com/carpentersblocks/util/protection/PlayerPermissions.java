/*
 * Stand-in for com.carpentersblocks.util.protection.PlayerPermissions of Carpenter's Blocks: in a
 * single player game every player may edit every block.
 */
package com.carpentersblocks.util.protection;

import com.carpentersblocks.tileentity.TEBase;

import net.minecraft.entity.player.EntityPlayer;

public class PlayerPermissions {

    public static boolean hasElevatedPermission(final TEBase te, final EntityPlayer player, final boolean allowOp) {
        return true;
    }
}
