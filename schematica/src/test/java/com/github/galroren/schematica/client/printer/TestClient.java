/*
 * The stand-in client the printer tests run against: a world with a stone floor at y 63, a
 * survival player standing on it at 0.5, 64, 0.5, its controller and send queue, set on the
 * client singleton as the host does.
 */
package com.github.galroren.schematica.client.printer;

import com.github.galroren.schematica.client.world.SchematicWorld;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.EntityClientPlayerMP;
import net.minecraft.client.multiplayer.PlayerControllerMP;
import net.minecraft.client.multiplayer.WorldClient;
import net.minecraft.client.network.NetHandlerPlayClient;
import net.minecraft.init.Blocks;
import net.minecraft.network.Packet;

public class TestClient {
    public final WorldClient world = new WorldClient();
    public final NetHandlerPlayClient sendQueue = new NetHandlerPlayClient();
    public final EntityClientPlayerMP player = new EntityClientPlayerMP(this.world, this.sendQueue);
    public final PlayerControllerMP controller = new PlayerControllerMP(this.world, this.sendQueue);

    public TestClient() {
        for (int x = -6; x <= 6; x++) {
            for (int z = -6; z <= 6; z++) {
                this.world.func_147465_d(x, 63, z, Blocks.field_150348_b, 0, 3);
            }
        }
        this.player.func_70107_b(0.5, 64, 0.5);
        this.controller.setCreative(this.player, false);
        final Minecraft minecraft = Minecraft.func_71410_x();
        minecraft.field_71441_e = this.world;
        minecraft.field_71439_g = this.player;
        minecraft.field_71442_b = this.controller;
    }

    /** A schematic of the given size whose local 0,0,0 stands at the given world position. */
    public static SchematicWorld schematic(final int width, final int height, final int length, final int x, final int y, final int z) {
        final SchematicWorld schematic = new SchematicWorld(width, height, length);
        schematic.position.x = x;
        schematic.position.y = y;
        schematic.position.z = z;
        return schematic;
    }

    public int print(final SchematicWorld schematic) {
        // set once, as loading does: setting it again resets the printer's pending clicks
        if (SchematicPrinter.INSTANCE.getSchematic() != schematic) SchematicPrinter.INSTANCE.setSchematic(schematic);
        return SchematicPrinter.INSTANCE.print(this.world, this.player, this.controller);
    }

    /** The packets sent so far of the given type, in order. */
    public <T extends Packet> List<T> sent(final Class<T> type) {
        final List<T> packets = new ArrayList<T>();
        for (final Packet packet : this.sendQueue.sentPackets) {
            if (type.isInstance(packet)) packets.add(type.cast(packet));
        }
        return packets;
    }
}
