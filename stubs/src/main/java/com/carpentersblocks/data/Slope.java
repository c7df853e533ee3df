/*
 * Stand-in for com.carpentersblocks.data.Slope of Carpenter's Blocks: the slope shapes, id = TEBase
 * data 0..64, grouped by item subtype: 0-27 wedges, 28-35, 36-43, 44-60, 61-64; a hammer click
 * steps to the next id of the same group, the last one back to the first.
 */
package com.carpentersblocks.data;

import com.carpentersblocks.data.slope.SlopeType;

public class Slope {
    private static final int[] GROUP_ENDS = {27, 35, 43, 60, 64};
    private static final Slope[] slopesList = new Slope[65];

    static {
        int first = 0;
        for (final int last : GROUP_ENDS) {
            final int start = first;
            final SlopeType type = slope -> getSlopeById(slope.slopeID == last ? start : slope.slopeID + 1);
            for (int id = first; id <= last; id++) {
                slopesList[id] = new Slope(id, type);
            }
            first = last + 1;
        }
    }

    public final int slopeID;
    public final SlopeType slopeType;

    private Slope(final int slopeID, final SlopeType slopeType) {
        this.slopeID = slopeID;
        this.slopeType = slopeType;
    }

    /** Ids outside 0..64 give slope 0. */
    public static Slope getSlopeById(final int id) {
        return slopesList[id >= 0 && id < slopesList.length ? id : 0];
    }
}
