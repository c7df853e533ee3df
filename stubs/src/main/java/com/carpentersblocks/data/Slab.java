/*
 * Stand-in for com.carpentersblocks.data.Slab of Carpenter's Blocks:
 * reads a plain block's TEBase data.
 * Data: 0 full cube; 1..6 a half slab lying against side data - 1 (ForgeDirection ordinal).
 */
package com.carpentersblocks.data;

import com.carpentersblocks.tileentity.TEBase;

import net.minecraftforge.common.util.ForgeDirection;

public class Slab {

    public boolean isFullCube(final TEBase te) {
        return te.getData() == 0;
    }

    /** UNKNOWN for a full cube. */
    public ForgeDirection getDirection(final TEBase te) {
        return te.getData() > 0 ? ForgeDirection.getOrientation(te.getData() - 1) : ForgeDirection.UNKNOWN;
    }
}
