/*
 * Stand-in for net.minecraft.network.play.client.C07PacketPlayerDigging of Minecraft 1.7.10: a dig
 * action (0 start, 1 abort, 2 finish) on a block face.
 */
package net.minecraft.network.play.client;

import net.minecraft.network.Packet;

public class C07PacketPlayerDigging extends Packet {
    /**
     * Public fields here; vanilla keeps these private behind getter methods.
     */
    public final int status;
    public final int x;
    public final int y;
    public final int z;
    public final int face;

    public C07PacketPlayerDigging(final int status, final int x, final int y, final int z, final int face) {
        this.status = status;
        this.x = x;
        this.y = y;
        this.z = z;
        this.face = face;
    }

    @Override
    public String toString() {
        return "C07PacketPlayerDigging(status " + this.status + " at " + this.x + ", " + this.y + ", " + this.z + ", face " + this.face + ")";
    }
}
