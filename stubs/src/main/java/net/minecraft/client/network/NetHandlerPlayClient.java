/*
 * Stand-in for net.minecraft.client.network.NetHandlerPlayClient of Minecraft 1.7.10: the client's
 * connection; packets sent go into a public list in order.
 */
package net.minecraft.client.network;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.Packet;

public class NetHandlerPlayClient {
    public final List<Packet> sentPackets = new ArrayList<>();

    /** addToSendQueue */
    public void func_147297_a(final Packet packet) {
        this.sentPackets.add(packet);
    }
}
