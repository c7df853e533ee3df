/*
 * Stand-in for com.carpentersblocks.data.Lever of Carpenter's Blocks: reads a lever's TEBase data.
 * Data: bit 0 polarity.
 */
package com.carpentersblocks.data;

import com.carpentersblocks.tileentity.TEBase;

public class Lever {

    public int getPolarity(final TEBase te) {
        return te.getData() & 1;
    }
}
