/*
 * Stand-in for net.minecraft.network.play.client.C10PacketCreativeInventoryAction of Minecraft 1.7.10:
 * a creative player's stack written into a slot of the player's container.
 */
package net.minecraft.network.play.client;

import net.minecraft.item.ItemStack;
import net.minecraft.network.Packet;

public class C10PacketCreativeInventoryAction extends Packet {
    public final int slotId;
    public final ItemStack stack;

    public C10PacketCreativeInventoryAction(final int slotId, final ItemStack stack) {
        this.slotId = slotId;
        this.stack = stack != null ? stack.func_77946_l() : null;
    }

    @Override
    public String toString() {
        return "C10PacketCreativeInventoryAction(slot " + this.slotId + ", " + this.stack + ")";
    }
}
