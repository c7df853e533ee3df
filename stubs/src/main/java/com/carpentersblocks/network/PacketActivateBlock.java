/*
 * Stand-in for com.carpentersblocks.network.PacketActivateBlock of Carpenter's Blocks: asks the
 * server to activate (sneak-use the held item on) the block at x, y, z from a side.
 */
package com.carpentersblocks.network;

public class PacketActivateBlock {
    public final int x;
    public final int y;
    public final int z;
    public final int side;

    public PacketActivateBlock(final int x, final int y, final int z, final int side) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.side = side;
    }
}
