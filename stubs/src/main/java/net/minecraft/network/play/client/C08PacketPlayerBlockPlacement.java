/*
 * Stand-in for net.minecraft.network.play.client.C08PacketPlayerBlockPlacement of Minecraft 1.7.10: a
 * right click on a block face with the held stack, the hit relative to the block (0..1).
 */
package net.minecraft.network.play.client;

import net.minecraft.item.ItemStack;
import net.minecraft.network.Packet;

public class C08PacketPlayerBlockPlacement extends Packet {
    public final int x;
    public final int y;
    public final int z;
    public final int side;
    public final ItemStack stack;
    /**
     * Nothing is encoded here, so hits keep full float precision; vanilla sends each as a byte of
     * sixteenths.
     */
    public final float hitX;
    public final float hitY;
    public final float hitZ;

    public C08PacketPlayerBlockPlacement(final int x, final int y, final int z, final int side, final ItemStack stack, final float hitX, final float hitY, final float hitZ) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.side = side;
        this.stack = stack != null ? stack.func_77946_l() : null;
        this.hitX = hitX;
        this.hitY = hitY;
        this.hitZ = hitZ;
    }

    @Override
    public String toString() {
        return "C08PacketPlayerBlockPlacement(" + this.x + ", " + this.y + ", " + this.z + ", side " + this.side + ", " + this.stack + ", hit " + this.hitX + ", " + this.hitY + ", " + this.hitZ + ")";
    }
}
