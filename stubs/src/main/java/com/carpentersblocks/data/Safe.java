/*
 * Stand-in for com.carpentersblocks.data.Safe of Carpenter's Blocks: reads a safe's TEBase data.
 * Data: bit 0 locked, bit 1 automatic permission.
 */
package com.carpentersblocks.data;

import com.carpentersblocks.tileentity.TEBase;

public class Safe {

    public static boolean isLocked(final TEBase te) {
        return (te.getData() & 1) != 0;
    }

    public static int getAutoPerm(final TEBase te) {
        return te.getData() >> 1 & 1;
    }
}
