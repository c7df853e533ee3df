/*
 * Stand-in for net.minecraft.network.play.client.C0EPacketClickWindow of Minecraft 1.7.10: a click on
 * a container slot (mode 2: swap with hotbar slot button).
 */
package net.minecraft.network.play.client;

import net.minecraft.network.Packet;

public class C0EPacketClickWindow extends Packet {
    public final int windowId;
    public final int slotId;
    public final int button;
    public final int mode;

    public C0EPacketClickWindow(final int windowId, final int slotId, final int button, final int mode) {
        this.windowId = windowId;
        this.slotId = slotId;
        this.button = button;
        this.mode = mode;
    }

    @Override
    public String toString() {
        return "C0EPacketClickWindow(window " + this.windowId + ", slot " + this.slotId + ", button " + this.button + ", mode " + this.mode + ")";
    }
}
