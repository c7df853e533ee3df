/*
 * Stand-in for com.carpentersblocks.data.PressurePlate of Carpenter's Blocks:
 * reads a pressure plate's TEBase data.
 * Data: bits 0-1 entity kind that triggers it (0..3), bit 2 polarity.
 */
package com.carpentersblocks.data;

import com.carpentersblocks.tileentity.TEBase;

public class PressurePlate {

    public int getTriggerEntity(final TEBase te) {
        return te.getData() & 3;
    }

    public int getPolarity(final TEBase te) {
        return te.getData() >> 2 & 1;
    }
}
