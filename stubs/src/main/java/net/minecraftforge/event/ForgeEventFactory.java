/*
 * Stand-in for net.minecraftforge.event.ForgeEventFactory of Forge for 1.7.10: builds the interaction
 * event; no handlers are registered here, so it comes back with DEFAULT results and not canceled.
 */
package net.minecraftforge.event;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.world.World;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;

public class ForgeEventFactory {
    public static PlayerInteractEvent onPlayerInteract(final EntityPlayer player, final PlayerInteractEvent.Action action, final int x, final int y, final int z, final int face, final World world) {
        return new PlayerInteractEvent();
    }
}
