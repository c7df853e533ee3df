/*
 * Stand-in for net.minecraft.network.play.client.C03PacketPlayer of Minecraft 1.7.10: the player's
 * state; C05PacketPlayerLook carries its look angles.
 */
package net.minecraft.network.play.client;

import net.minecraft.network.Packet;

/**
 * This stub holds only the ground flag, unlike Minecraft's packet, which also carries position and
 * look.
 */
public class C03PacketPlayer extends Packet {
    public final boolean onGround;

    public C03PacketPlayer(final boolean onGround) {
        this.onGround = onGround;
    }

    public static class C05PacketPlayerLook extends C03PacketPlayer {
        public final float yaw;
        public final float pitch;

        public C05PacketPlayerLook(final float yaw, final float pitch, final boolean onGround) {
            super(onGround);
            this.yaw = yaw;
            this.pitch = pitch;
        }

        @Override
        public String toString() {
            return "C05PacketPlayerLook(yaw " + this.yaw + ", pitch " + this.pitch + ", onGround " + this.onGround + ")";
        }
    }
}
