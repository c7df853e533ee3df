/*
 * Stand-in for codechicken.microblock.PlacementProperties of ForgeMultipart: how a click picks the
 * slot of a new part of one micro class.
 */
package codechicken.microblock;

import codechicken.lib.vec.Vector3;

public class PlacementProperties {
    public final CommonMicroClass microClass;

    PlacementProperties(final CommonMicroClass microClass) {
        this.microClass = microClass;
    }

    /**
     * The slot for a click on a face (side 0..5) at hit (block-local 0..1). The face is cut at 1/4
     * and 3/4: the middle gives the slot against the clicked face (side ^ 1), an edge strip the slot
     * on that edge's side, a corner the far slot (side).
     */
    public int placementSlot(final int side, final Vector3 hit) {
        int slot = side ^ 1;
        int edges = 0;
        for (int edgeSide = 0; edgeSide < 6; edgeSide += 2) {
            final double along = along(hit, edgeSide);
            if (edgeSide != (side & ~1) && (along < 0.25D || along > 0.75D)) {
                slot = along < 0.25D ? edgeSide : edgeSide + 1;
                edges++;
            }
        }
        return edges == 2 ? side : slot;
    }

    /** The coordinate on the axis a side faces along: y for 0/1, z for 2/3, x for 4/5. */
    static double along(final Vector3 vector, final int side) {
        return side < 2 ? vector.y : side < 4 ? vector.z : vector.x;
    }
}
