/*
 * Stand-in for com.carpentersblocks.data.Hatch of Carpenter's Blocks: reads a hatch's TEBase data.
 * Data: bits 0-2 type (0..4), bit 3 rigidity, bit 4 direction (hinge side).
 */
package com.carpentersblocks.data;

import com.carpentersblocks.tileentity.TEBase;

public class Hatch {

    public static int getType(final TEBase te) {
        return te.getData() & 7;
    }

    public static int getRigidity(final TEBase te) {
        return te.getData() >> 3 & 1;
    }

    public static int getDir(final TEBase te) {
        return te.getData() >> 4 & 1;
    }
}
