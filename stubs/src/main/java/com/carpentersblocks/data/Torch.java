/*
 * Stand-in for com.carpentersblocks.data.Torch of Carpenter's Blocks: reads a torch's TEBase data.
 * Data: bits 0-2 ForgeDirection ordinal of the face it is set on (UP = standing), bit 3 type.
 */
package com.carpentersblocks.data;

import com.carpentersblocks.tileentity.TEBase;

import net.minecraftforge.common.util.ForgeDirection;

public class Torch {

    public ForgeDirection getDirection(final TEBase te) {
        return ForgeDirection.getOrientation(te.getData() & 7);
    }

    public int getType(final TEBase te) {
        return te.getData() >> 3 & 1;
    }
}
