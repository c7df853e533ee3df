/*
 * Stand-in for com.carpentersblocks.data.Button of Carpenter's Blocks:
 * reads a button's TEBase data.
 * Data: bit 0 polarity.
 */
package com.carpentersblocks.data;

import com.carpentersblocks.tileentity.TEBase;

public class Button {

    public int getPolarity(final TEBase te) {
        return te.getData() & 1;
    }
}
