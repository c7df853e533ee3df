/*
 * Stand-in for net.minecraft.network.play.client.C0BPacketEntityAction of Minecraft 1.7.10: an entity
 * action (1 start sneaking, 2 stop sneaking).
 */
package net.minecraft.network.play.client;

import net.minecraft.entity.Entity;
import net.minecraft.network.Packet;

public class C0BPacketEntityAction extends Packet {
    public final int action;

    public C0BPacketEntityAction(final Entity entity, final int action) {
        this.action = action;
    }

    @Override
    public String toString() {
        return "C0BPacketEntityAction(action " + this.action + ")";
    }
}
