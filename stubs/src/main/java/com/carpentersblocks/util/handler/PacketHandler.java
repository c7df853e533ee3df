/*
 * Stand-in for com.carpentersblocks.util.handler.PacketHandler of Carpenter's Blocks: there is no
 * server here, so sent packets are kept in order in sentPackets.
 */
package com.carpentersblocks.util.handler;

import com.carpentersblocks.network.PacketActivateBlock;

import java.util.ArrayList;
import java.util.List;

public class PacketHandler {
    public static final List<PacketActivateBlock> sentPackets = new ArrayList<>();

    public static void sendPacketToServer(final PacketActivateBlock packet) {
        sentPackets.add(packet);
    }
}
