/*
 * Stand-in for com.carpentersblocks.util.collapsible.CollapsibleUtil of Carpenter's Blocks: the
 * block-local bounds of one quarter column of a collapsible block (layout in data.Collapsible).
 */
package com.carpentersblocks.util.collapsible;

import com.carpentersblocks.data.Collapsible;
import com.carpentersblocks.tileentity.TEBase;

public class CollapsibleUtil {

    /** minX, minY, minZ, maxX, maxY, maxZ of quarter quad: solid below its height, or above when hanging. */
    public static float[] genBounds(final TEBase te, final int quad) {
        final float height = Collapsible.getQuadDepth(te, quad) / 16.0F;
        final boolean positive = Collapsible.INSTANCE.isPositive(te);
        final float x = (quad & 2) == 0 ? 0.0F : 0.5F;
        final float z = (quad & 1) == 0 ? 0.0F : 0.5F;
        return new float[] {x, positive ? 0.0F : height, z, x + 0.5F, positive ? height : 1.0F, z + 0.5F};
    }
}
