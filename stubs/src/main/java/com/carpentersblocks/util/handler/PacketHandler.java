/*
 * Stand-in for com.carpentersblocks.util.handler.PacketHandler of Carpenter's Blocks: there is no
 * server here, so sent packets are kept in order in sentPackets.
 */
package com.carpentersblocks.util.handler;

import com.carpentersblocks.network.PacketActivateBlock;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.EntityPlayer;

public class PacketHandler {
    public static final List<PacketActivateBlock> sentPackets = new ArrayList<>();

    public static void sendPacketToServer(final PacketActivateBlock packet) {
        sentPackets.add(packet);
        // the server activates the block for the sender: the client's own player here
        final EntityPlayer p = Minecraft.func_71410_x().field_71439_g;
        if (p != null) p.field_70170_p.func_147439_a(packet.x, packet.y, packet.z).func_149727_a(p.field_70170_p, packet.x, packet.y, packet.z, p, packet.side, 0, 0, 0);
    }
}
