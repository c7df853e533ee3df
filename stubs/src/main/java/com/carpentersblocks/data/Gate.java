/*
 * Stand-in for com.carpentersblocks.data.Gate of Carpenter's Blocks: reads a gate's TEBase data.
 * Data: bits 0-2 type (0..6).
 */
package com.carpentersblocks.data;

import com.carpentersblocks.tileentity.TEBase;

public class Gate {

    public static int getType(final TEBase te) {
        return te.getData() & 7;
    }
}
