/*
 * Stand-in for com.carpentersblocks.data.Collapsible of Carpenter's Blocks: reads a collapsible
 * block's TEBase data. Data: bits 5q..5q+4 height (0..16 sixteenths from the bottom) of the surface
 * at quarter q (bit value 2 = +x half, 1 = +z half); bit 20 set = hangs down (DOWN), else UP.
 */
package com.carpentersblocks.data;

import com.carpentersblocks.tileentity.TEBase;

import net.minecraftforge.common.util.ForgeDirection;

public class Collapsible {
    public static final Collapsible INSTANCE = new Collapsible();

    public ForgeDirection getDirection(final TEBase te) {
        return (te.getData() & 1 << 20) != 0 ? ForgeDirection.DOWN : ForgeDirection.UP;
    }

    /** True when the block stands on its bottom (solid from 0 up to each height). */
    public boolean isPositive(final TEBase te) {
        return this.getDirection(te) == ForgeDirection.UP;
    }

    /** Neighbours share corners when they face the same way. */
    public boolean match(final TEBase a, final TEBase b) {
        return this.getDirection(a) == this.getDirection(b);
    }

    public static int getQuadDepth(final TEBase te, final int quad) {
        return te.getData() >> 5 * quad & 31;
    }

    /** Quarter of a block-local hit point. */
    public static int getQuad(final double hitX, final double hitZ) {
        return (hitX < 0.5D ? 0 : 2) | (hitZ < 0.5D ? 0 : 1);
    }
}
