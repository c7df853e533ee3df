/*
 * Stand-in for com.carpentersblocks.data.Hinge of Carpenter's Blocks:
 * reads a door half's TEBase data.
 * Data: bits 0-2 type, bit 3 hinge side, bit 4 piece (1 = top half, the other half is below).
 */
package com.carpentersblocks.data;

import com.carpentersblocks.tileentity.TEBase;

public class Hinge {

    public static int getType(final TEBase te) {
        return te.getData() & 7;
    }

    public static int getHinge(final TEBase te) {
        return te.getData() >> 3 & 1;
    }

    public static int getPiece(final TEBase te) {
        return te.getData() >> 4 & 1;
    }
}
