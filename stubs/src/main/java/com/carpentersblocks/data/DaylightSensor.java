/*
 * Stand-in for com.carpentersblocks.data.DaylightSensor of Carpenter's Blocks:
 * reads a daylight sensor's TEBase data.
 * Data: bits 0-1 sensitivity (0..2), bit 2 polarity.
 */
package com.carpentersblocks.data;

import com.carpentersblocks.tileentity.TEBase;

public class DaylightSensor {

    public int getSensitivity(final TEBase te) {
        return te.getData() & 3;
    }

    public int getPolarity(final TEBase te) {
        return te.getData() >> 2 & 1;
    }
}
